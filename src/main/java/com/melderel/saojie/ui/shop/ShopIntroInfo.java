/*
 * Plain holder for one shop intro entry: its position, type, icon resource, title and content,
 * tied to its activity.
 */
package com.melderel.saojie.ui.shop;

class ShopIntroInfo {
    public int position;
    public int type;
    public int iconResId;
    public String title;
    public String content;

    final ShopDetailActivity activity;

    ShopIntroInfo(ShopDetailActivity activity) {
        this.activity = activity;
    }
}
