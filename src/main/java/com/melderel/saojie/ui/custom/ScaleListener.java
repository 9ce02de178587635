/*
 * Drives pinch zoom on a TouchImageView. During a pinch it holds the ZOOM state and zooms by each
 * step's factor around the focus point. When the pinch ends it returns to NONE. If the scale has
 * left the range from minScale to maxScale, it posts an AnimatedZoom back to the nearest bound,
 * centred on the view.
 */
package com.melderel.saojie.ui.custom;

import android.view.ScaleGestureDetector;

/**
 * TouchImageView 的双指缩放监听
 */
class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final TouchImageView view;

    ScaleListener(TouchImageView view) {
        this.view = view;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        view.zoom(detector.getScaleFactor(), detector.getFocusX(),
                detector.getFocusY(), true);
        if (view.transformChangedListener != null) {
            view.transformChangedListener.onTransformChanged();
        }
        // Returning true marks the step as handled, so the next factor is relative to this step
        // and not accumulated.
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        view.setState(TouchState.ZOOM);
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        super.onScaleEnd(detector);
        view.setState(TouchState.NONE);

        boolean animateToZoomBound = false;
        float targetZoom = view.currScale;

        // 缩放过大或过小，要反弹回正常范围
        if (view.currScale > view.maxScale) {
            targetZoom = view.maxScale;
            animateToZoomBound = true;

        } else if (view.currScale < view.minScale) {
            targetZoom = view.minScale;
            animateToZoomBound = true;
        }
        // 反弹动画
        if (animateToZoomBound) {
            AnimatedZoom animatedZoom = new AnimatedZoom(
                    view, targetZoom, view.viewWidth / 2,
                    view.viewHeight / 2, true);
            view.postAnimation(animatedZoom);
        }
    }
}
