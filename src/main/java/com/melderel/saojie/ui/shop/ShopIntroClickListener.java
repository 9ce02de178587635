/*
 * Opens ShopIntroActivity with one intro entry's title and content, passed as the "title" and
 * "content" extras.
 */
package com.melderel.saojie.ui.shop;

import android.content.Intent;
import android.view.View;

import com.melderel.saojie.ui.custom.ClickableTextView;

class ShopIntroClickListener implements View.OnClickListener {
    final ShopDetailActivity activity;
    private final ClickableTextView textView;
    private final ShopIntroInfo intro;

    ShopIntroClickListener(ShopDetailActivity activity, ClickableTextView textView, ShopIntroInfo intro) {
        this.activity = activity;
        this.textView = textView;
        this.intro = intro;
    }

    @Override
    public void onClick(View v) {
        // The text view's clickable state gates the click, so an entry whose view is marked
        // non-clickable opens nothing even though this listener fires.
        if (textView.isClickable()) {
            Intent i = new Intent(activity, ShopIntroActivity.class);
            i.putExtra("title", intro.title);
            i.putExtra("content", intro.content);
            activity.startActivity(i);
        }
    }
}
