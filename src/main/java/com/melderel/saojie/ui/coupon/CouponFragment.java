/*
 * Hosts two child fragments, an order list and a star list, in one content area and switches
 * between them with two tab views. Both children are added once and afterwards are only hidden or
 * shown, so each keeps its state across tab switches. On recreation they are looked up again from
 * the saved bundle under the same keys onSaveInstanceState writes. refresh() is passed on to the
 * order list only.
 */
package com.melderel.saojie.ui.coupon;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.lib.util.InputMethodUtils;
import com.melderel.saojie.R;
import com.melderel.saojie.ui.DefaultFragment;

public class CouponFragment extends DefaultFragment implements View.OnClickListener {
	private TextView orderTab;
	private TextView starTab;
	private View rightItem;
	private View statusBarPlaceholder;

	private CouponOrderListFragment orderFragment;
	private StarFragment starFragment;

	private void selectTab(int index) {
		// The tab highlight follows the index: 0 marks the order tab, 1 marks the star tab.
		orderTab.setSelected(index == 0);
		starTab.setSelected(index == 1);

		FragmentTransaction trans = getChildFragmentManager().beginTransaction();
		trans.hide(orderFragment);
		trans.hide(starFragment);
		trans.commit();

		if(index == 0) {
			trans.show(orderFragment);
		} else {
			trans.show(starFragment);
		}
	}

	public void refresh() {
		if(orderFragment != null) {
			orderFragment.refreshList();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_coupon, container, false);

		statusBarPlaceholder = v.findViewById(R.id.vStatusBarPlaceholder);
		// From KitKat on, a placeholder is sized to the status bar height, falling back to 25dp if
		// that lookup throws; on older versions the placeholder is removed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			statusBarPlaceholder.setVisibility(View.VISIBLE);
			try {
				statusBarPlaceholder.getLayoutParams().height = InputMethodUtils.getStatusBarHeight(getActivity());
			} catch (Exception ex) {
				statusBarPlaceholder.getLayoutParams().height = InputMethodUtils.dpToPx(getActivity(), 25);
			}
		} else {
			statusBarPlaceholder.setVisibility(View.GONE);
		}

		orderTab = (TextView) v.findViewById(R.id.tvCouponOrder);
		starTab = (TextView) v.findViewById(R.id.tvStar);
		rightItem = v.findViewById(R.id.rightItem);

		orderTab.setOnClickListener(this);
		starTab.setOnClickListener(this);
		rightItem.setOnClickListener(this);

		// Restored children are fetched rather than re-created, since the child manager restores
		// them itself and adding new ones would stack duplicates in the content area.
		if (savedInstanceState != null) {
			orderFragment = (CouponOrderListFragment) getChildFragmentManager().getFragment(savedInstanceState, "CouponOrderFragment");
			starFragment = (StarFragment) getChildFragmentManager().getFragment(savedInstanceState, "StarFragment");
		} else {
			orderFragment = new CouponOrderListFragment();
			starFragment = new StarFragment();

			FragmentTransaction trans = getChildFragmentManager().beginTransaction();
			trans.add(R.id.content, orderFragment);
			trans.add(R.id.content, starFragment);
			trans.commit();
		}

		// The fragment always opens on the order tab, including after restoration.
		selectTab(0);
		return v;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		getChildFragmentManager().putFragment(outState, "CouponOrderFragment", orderFragment);
		getChildFragmentManager().putFragment(outState, "StarFragment", starFragment);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tvCouponOrder:
				selectTab(0);
				break;

			case R.id.tvStar:
				selectTab(1);
				break;

			default:
				// rightItem is routed here too, but no case matches its id, so its click does
				// nothing.
				break;
		}
	}
}
