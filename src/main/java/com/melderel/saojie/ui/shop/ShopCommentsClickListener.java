/*
 * Opens the full comment list for the current shop, passing its id as "shop_id" and starting
 * CommentListActivity for result with request code 6.
 */
package com.melderel.saojie.ui.shop;

import android.content.Intent;
import android.view.View;

class ShopCommentsClickListener implements View.OnClickListener {
    final ShopDetailActivity activity;

    ShopCommentsClickListener(ShopDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CommentListActivity.class);
        // Shop data must already be loaded when this runs, because it is read without a null
        // check.
        intent.putExtra("shop_id", activity.shopData.get_id());
        activity.startActivityForResult(intent, 6);
    }
}
