/*
 * LabelView sends image taps to onImageClick and all other taps to onLabelClick.
 */
package com.melderel.saojie.ui.custom;

public interface LabelActionListener {
    public abstract void onLabelClick();
    public abstract void onImageClick();
}
