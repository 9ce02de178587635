/*
 * Click handler that opens the image preview screen at the clicked image, passing the comment's
 * full image list. It uses request code 8 and a scale-in transition.
 */
package com.melderel.saojie.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.melderel.saojie.R;
import com.melderel.saojie.entity.CommentData;
import com.melderel.saojie.ui.common.ImagePreviewActivity;

import java.io.Serializable;

class ImageTagOnClick implements View.OnClickListener {
	private final Context context;
	private final CommentData comment;

	ImageTagOnClick(Context context, CommentData comment) {
		this.context = context;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context, ImagePreviewActivity.class);
		intent.putExtra("list", (Serializable) comment.images);
		// The clicked view's tag must hold an Integer index. A missing tag throws on unboxing; a
		// tag of 2 passes position 2.
		int position = (Integer) v.getTag();
		intent.putExtra("position", position);
		((Activity) context).startActivityForResult(intent, 8);
		((Activity) context).overridePendingTransition(R.anim.scale_in, R.anim.hold);
	}

}
