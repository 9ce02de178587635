/*
 * Receives every touch on a TouchImageView and first feeds each event to the view's scale and
 * gesture detectors. ScaleListener can switch the state to ZOOM inside that detector call, and the
 * drag branch then skips that same event. In any other state except ANIMATE_ZOOM, a single-finger
 * move shifts the view's matrix. Afterwards the matrix is applied and the event goes on to the
 * user touch listener and the transform listener.
 */
package com.melderel.saojie.ui.custom;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

/**
 * TouchImageView 的触摸监听：处理单指拖动，并回调外部的触摸监听和变换监听
 */
class ImageTouchListener implements View.OnTouchListener {
    final TouchImageView view;
    private PointF lastPoint;      //上次手指触摸的点

    ImageTouchListener(TouchImageView view) {
        this.view = view;
        lastPoint = new PointF();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 检测两种组合状态 ：双指、手指拖动
        view.scaleDetector.onTouchEvent(event); // 双指调焦
        view.gestureDetector.onTouchEvent(event);

        PointF curr = new PointF(event.getX(), event.getY());
        if (view.state == TouchState.NONE || view.state == TouchState.DRAG
                || view.state == TouchState.FLING) {
            switch (event.getAction()) {
                // A down event also interrupts FLING by switching to DRAG, after notifying
                // touchDownListener if one is set.
                case MotionEvent.ACTION_DOWN: // 按下,记录最初坐标
                    lastPoint.set(curr);
                    if (view.touchDownListener != null) {
                        view.touchDownListener.onTouchDown();
                    }
                    view.setState(TouchState.DRAG);
                    break;

                case MotionEvent.ACTION_MOVE: // 拖动
                    if (view.state == TouchState.DRAG) { // 单指拖动
                        // Deltas are per event: a last point of (100, 50) and a current point of
                        // (130, 40) give (30, -10). lastPoint then moves to the current point, so
                        // the next delta starts from here.
                        float deltaX = curr.x - lastPoint.x;
                        float deltaY = curr.y - lastPoint.y;
                        float fixTransX = view.getFixDragTrans(deltaX, view.viewWidth,
                                view.getImageWidth());
                        float fixTransY = view.getFixDragTrans(deltaY, view.viewHeight,
                                view.getImageHeight());
                        view.matrix.postTranslate(fixTransX, fixTransY);
                        view.fixTrans();
                        lastPoint.set(curr.x, curr.y);
                    }
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP: // 多一个点离开屏幕
                    view.setState(TouchState.NONE);
            }
        }

        // The matrix is applied on every event, including zoom events that skip the drag branch.
        view.setImageMatrix(view.matrix);

        // user touch listener
        if (view.userTouchListener != null) {
            view.userTouchListener.onTouch(v, event);
        }

        if (view.transformChangedListener != null) {
            view.transformChangedListener.onTransformChanged();
        }
        // Returning true consumes ACTION_DOWN, so the view keeps receiving the rest of the
        // gesture.
        return true; // indicate event was handled
    }

}
