/*
 * ImageTouchListener fires it on every touch event, and ScaleListener fires it on each scale step.
 */
package com.melderel.saojie.ui.custom;

/**
 * 监听者接口，监听缩放、拖动带来的变换
 */
public interface TransformChangedListener {
    void onTransformChanged();
}
