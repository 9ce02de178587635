/*
 * Callbacks from ShopFilterPanel: one when a selection changed, one when the open panel was
 * closed.
 */
package com.melderel.saojie.ui.shop;

public interface FilterPanelListener
{

    public abstract void onFilterChanged();

    public abstract void onFilterClosed();
}
