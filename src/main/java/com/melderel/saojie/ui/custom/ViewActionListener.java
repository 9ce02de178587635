package com.melderel.saojie.ui.custom;

import android.view.View;

/**
 * There is one callback per kind of interaction, and implementers must supply all three.
 */
public interface ViewActionListener {

    public abstract void onItemSelected(View view);

    public abstract void onItemClick(View view);

    public abstract void onItemLongClick(View view);

}
