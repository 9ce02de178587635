/*
 * Shows push messages, one per row, with an unread dot, the message text and the time it was
 * received. A new row's holder is filled by findViewById and kept in the tag, so recycled rows
 * skip the lookups.
 */
package com.melderel.saojie.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melderel.saojie.R;
import com.melderel.saojie.entity.PushMessageData;
import com.melderel.saojie.util.DateUtils;

import java.util.List;

public class PushMessageAdapter extends ArrayAdapter<PushMessageData> {
	private LayoutInflater inflater;

	public PushMessageAdapter(Context context, int resource, List<PushMessageData> objects) {
		super(context, resource, objects);
		// Created once from the adapter's context and reused for every row.
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		PushMessageViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.push_message_child, parent, false);
			holder = new PushMessageViewHolder();
			holder.pointView = (ImageView) view.findViewById(R.id.push_point);
			holder.messageView = (TextView) view.findViewById(R.id.push_msg);
			holder.timeView = (TextView) view.findViewById(R.id.push_time);
			view.setTag(holder);
		} else {
			holder = (PushMessageViewHolder) view.getTag();
		}
		
		PushMessageData message = getItem(position);
		// INVISIBLE rather than GONE keeps the dot's space, so read and unread texts stay aligned.
		holder.pointView.setVisibility(message.isUnread() ? View.VISIBLE : View.INVISIBLE);
		holder.messageView.setText(message.getMessage());
		// Shows the full date with seconds.
		holder.timeView.setText(DateUtils.formatTimestamp(message.getReceiverTime(), "yyyy-MM-dd HH:mm:ss"));

		return view;
	}

}
