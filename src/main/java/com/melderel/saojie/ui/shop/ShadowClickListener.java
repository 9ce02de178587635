/*
 * A tap on the shadow closes the open panel with animation. closePanel ignores the tap while a
 * fade runs or when nothing is open.
 */
package com.melderel.saojie.ui.shop;

import android.view.View;

/** Close the expanded panel */
class ShadowClickListener implements View.OnClickListener {
    final ShopFilterPanel panel;

    ShadowClickListener(ShopFilterPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void onClick(View view)
    {
        panel.closePanel(true);
    }
}
