/*
 * Click handler that opens the image preview screen with every image of a comment, under request
 * code 8 and with a scale-in transition.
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

class ImagePreviewOnClick implements View.OnClickListener {
	private final Context context;
	private final CommentData comment;

	ImagePreviewOnClick(Context context, CommentData comment) {
		this.context = context;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context, ImagePreviewActivity.class);
		// The image list must be Serializable at runtime, or this cast throws ClassCastException.
		// The context must be an Activity for the calls below.
		intent.putExtra("list", (Serializable) comment.images);
		int position = 3;
		intent.putExtra("position", position);
		((Activity)context).startActivityForResult(intent, 8);
		((Activity)context).overridePendingTransition(R.anim.scale_in, R.anim.hold);
	}

}
