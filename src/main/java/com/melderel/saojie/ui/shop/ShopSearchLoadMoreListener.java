/*
 * Load-more hook for shop search: it raises the activity's page and then requests shops again for
 * the stored keyword, so later results are appended.
 */
package com.melderel.saojie.ui.shop;

import com.melderel.saojie.ui.custom.TransformChangedListener;

class ShopSearchLoadMoreListener implements TransformChangedListener {

	final ShopSearchActivity activity;

	ShopSearchLoadMoreListener(ShopSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTransformChanged() {
		activity.page++;
		activity.requestShops(activity.keyword);
	}
}
