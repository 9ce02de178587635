/*
 * A Dialog built from picture_picker_popup: its ListView shows the given strings through
 * StringListAdapter with the given row layout, and the window sits at the bottom, full width and
 * as tall as its content. The dialog handles both the row clicks and the cancel click itself.
 */
package com.melderel.saojie.ui.custom;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melderel.saojie.R;
import com.melderel.saojie.ui.adapter.StringListAdapter;

import java.util.ArrayList;

/**
 * A list of choices at the bottom of the screen with a cancel row. A tap on a choice reports its
 * position and closes; cancel only closes.
 */
public class PicturePickerPopup extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {

	private PicturePickerSelectListener listener;

	public PicturePickerPopup(Activity activity, int itemLayoutRes, ArrayList<String> items) {
		super(activity);
		// Must come before setContentView, because Android rejects window features requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.picture_picker_popup);
		ListView listView = (ListView) findViewById(R.id.lvPicker);
		listView.setAdapter(new StringListAdapter(activity, itemLayoutRes, items));
		listView.setOnItemClickListener(this);
		findViewById(R.id.tvPickerCancel).setOnClickListener(this);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public void setOnItemSelectedListener(PicturePickerSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With no listener set, a row tap still closes the dialog.
		if (listener != null) {
			listener.onPickerItemSelected(position);
		}
		dismiss();
	}

	@Override
	public void onClick(View v) {
		// Only the cancel view is wired to this handler.
		dismiss();
	}
}
