/*
 * Holds a scale, a focus point and a scale type together with the TouchImageView they apply to.
 * These four values are public and can be changed after construction.
 */
package com.melderel.saojie.ui.custom;

import android.widget.ImageView;

/**
 * <p>
 * 保存缩放状态的类（方便动画类初始化）
 */
class ZoomParams {
    public float scale;         //当前缩放比率
    public float focusX;
    public float focusY;
    public ImageView.ScaleType scaleType;
    final TouchImageView view;

    public ZoomParams(TouchImageView view, float scale, float focusX, float focusY,
                      ImageView.ScaleType scaleType) {
        this.view = view;
        this.scale = scale;
        this.focusX = focusX;
        this.focusY = focusY;
        this.scaleType = scaleType;
    }
}
