/*
 * Runnable that animates a TouchImageView to a target scale over a fixed time. Each frame scales
 * by the ratio of the interpolated wanted scale to the current one, applies the matrix, notifies
 * the transform listener and posts itself again. The view is in ANIMATE_ZOOM from creation until
 * the last frame sets NONE.
 */
package com.melderel.saojie.ui.custom;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * 缩放动画：把 TouchImageView 从当前缩放比例平滑地缩放到 targetZoom（以 focusX, focusY 为中心）
 */
class AnimatedZoom implements Runnable {
    /**
     * Animation length in milliseconds.
     */
    private static final float ZOOM_TIME = 500;

    final TouchImageView view;
    private final long startTime;
    private final float startZoom;
    private final float targetZoom;
    private final float focusX;
    private final float focusY;
    private final boolean stretchImageToSuper;
    private final Interpolator interpolator = new AccelerateDecelerateInterpolator();

    AnimatedZoom(TouchImageView view, float targetZoom, float focusX, float focusY,
                 boolean stretchImageToSuper) {
        this.view = view;
        // The state is set in the constructor, before the first frame is posted.
        view.setState(TouchState.ANIMATE_ZOOM);
        startTime = System.currentTimeMillis();
        // The scale at creation is the start point of the interpolation.
        startZoom = view.currScale;
        this.targetZoom = targetZoom;
        this.focusX = focusX;
        this.focusY = focusY;
        this.stretchImageToSuper = stretchImageToSuper;
    }

    @Override
    public void run() {
        float t = interpolate();
        // The wanted scale at this moment, expressed as a factor on the current scale.
        double deltaScale = (startZoom + t * (targetZoom - startZoom)) / view.currScale;
        view.zoom(deltaScale, focusX, focusY, stretchImageToSuper);
        view.setImageMatrix(view.matrix);
        if (view.transformChangedListener != null) {
            view.transformChangedListener.onTransformChanged();
        }
        // Reposts until the curve reaches 1, so the final frame lands on the target scale.
        if (t < 1f) {
            view.postAnimation(this);
        } else {
            view.setState(TouchState.NONE);
        }
    }

    private float interpolate() {
        // Elapsed time is clamped to 1, and this interpolator maps 1 to 1, so a late frame still
        // ends the animation.
        float elapsed = Math.min(1f, (System.currentTimeMillis() - startTime) / ZOOM_TIME);
        return interpolator.getInterpolation(elapsed);
    }
}
