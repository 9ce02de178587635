package com.melderel.saojie.ui.shop;

class ShopPageChangeListener implements android.support.v4.view.cl {
    final ShopDetailActivity activity;

    ShopPageChangeListener(ShopDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(int state) {
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void a(int position) {
        activity.updateTabSelection();
    }
}
