/*
 * Renders a ranked shop list. Each row shows the shop's picture and name, a rank badge whose
 * background depends on the position and whose text is the 1-based rank, and a divider that is
 * hidden on the last row. Rows are recycled through an injected holder kept in the view's tag.
 */
package com.melderel.saojie.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.lidroid.xutils.ViewUtils;
import com.melderel.saojie.R;
import com.melderel.saojie.entity.ShopData;
import com.melderel.saojie.util.ImageUtils;

import java.util.List;

public class ExcellentShopAdapter extends ArrayAdapter<ShopData> {

	public ExcellentShopAdapter(Context context, int resource, List<ShopData> objects) {
		super(context, resource, objects);
	}
	
	/**
	 * Positions 0 to 2 each get their own badge; position 3 and above share one.
	 */
	private int getPositionIcon(int index) {
		switch (index) {
		case 0:
			return R.drawable.ic_position_1;
		case 1:
			return R.drawable.ic_position_2;
		case 2:
			return R.drawable.ic_position_3;
		default:
			return R.drawable.ic_position_4;
		}
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		View view = convertView;
		ExcellentShopViewHolder holder;
		if (view == null) {
			holder = new ExcellentShopViewHolder();
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			view = inflater.inflate(R.layout.excellent_shop_list_item, parent, false);
			ViewUtils.inject(holder, view);
			view.setTag(holder);
		} else {
			holder = (ExcellentShopViewHolder) view.getTag();
		}
		ShopData shop = getItem(position);
		
		ImageUtils.displayImage(shop.getShopPicture(), holder.logoView);
		holder.nameView.setText(shop.getZhName());
		holder.positionView.setBackgroundResource(getPositionIcon(position));
		// Shows the 1-based rank, so position 0 reads "1".
		holder.positionView.setText((position + 1) + "");
		
		// INVISIBLE rather than GONE keeps the divider's space, so the last row keeps the same
		// height.
		holder.divider.setVisibility(position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);

		return view;
	}

}
