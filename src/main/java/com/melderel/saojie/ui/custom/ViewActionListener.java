/*
 * Declares three click callbacks, each passed the view that was tapped.
 */
package com.melderel.saojie.ui.custom;

import android.view.View;

public interface ViewActionListener {

    public abstract void onLeftClick(View view);

    public abstract void onTitleClick(View view);

    public abstract void onRightClick(View view);

}
