/*
 * Draws its drawable through an image matrix. fitImageToView scales the drawable to fit and
 * centres it whenever the drawable or the measured size changes, and currScale then counts zoom
 * relative to that fitted size. Touches go to an ImageTouchListener, and scale gestures to a
 * ScaleListener built with this view. zoom scales the matrix around a focus point, and
 * fixScaleTrans then keeps the image inside the view or centres it. canPanHorizontally reads the
 * same matrix to tell whether the image still has room to move sideways.
 */
package com.melderel.saojie.ui.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放、拖动的 ImageView：图片先按比例适配视图，双指缩放（超出范围时反弹），
 * 放大后单指拖动；单击触发 performClick()，以便 OnClickListener 生效。
 */
public class TouchImageView extends ImageView {
    ScaleGestureDetector scaleDetector;
    GestureDetector gestureDetector;
    TouchState state;
    TouchDownListener touchDownListener;
    OnTouchListener userTouchListener;
    TransformChangedListener transformChangedListener;
    Matrix matrix;
    /**
     * Scratch array for the nine matrix entries, reused by every read so nothing is allocated per
     * touch.
     */
    private float[] values;

    int viewWidth;
    int viewHeight;
    // Size of the image when it fits the view (scale 1).
    private float matchViewWidth;
    private float matchViewHeight;

    // Scales are relative to the fitted image: 1 means "fits the view".
    float currScale = 1f;
    float minScale = 1f;
    float maxScale = 3f;
    /**
     * Set once in init from minScale and maxScale, giving 0.75 and 3.75 with the defaults; later
     * changes to minScale or maxScale do not move them.
     */
    private float superMinScale;
    private float superMaxScale;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        super.setClickable(true);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
        gestureDetector = new GestureDetector(context, new GestureListener());
        matrix = new Matrix();
        values = new float[9];
        superMinScale = 0.75f * minScale;
        superMaxScale = 1.25f * maxScale;
        // The MATRIX scale type makes the view draw with the image matrix, which all of the zoom
        // and drag code edits.
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
        setState(TouchState.NONE);
        setOnTouchListener(new ImageTouchListener(this));
    }

    void setState(TouchState state) {
        this.state = state;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fitImageToView();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImageToView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Refits only when the measured size changes, so repeated measures keep the user's zoom.
        if (width != viewWidth || height != viewHeight) {
            viewWidth = width;
            viewHeight = height;
            fitImageToView();
        }
    }

    /**
     * Scales the image to fit the view, centred, and resets the zoom.
     */
    private void fitImageToView() {
        Drawable drawable = getDrawable();
        // The ImageView constructor may set a drawable before init has run.
        if (matrix == null) {
            return;
        }
        // currScale is reset even when the fit below is skipped.
        currScale = 1f;
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        float drawableWidth = drawable.getIntrinsicWidth();
        float drawableHeight = drawable.getIntrinsicHeight();
        // Example: a 1080x1920 view and a 2000x1000 drawable give scale = min(0.54, 1.92) = 0.54,
        // a fitted size of 1080x540 and an offset of (0, 690).
        float scale = Math.min(viewWidth / drawableWidth, viewHeight / drawableHeight);
        matchViewWidth = scale * drawableWidth;
        matchViewHeight = scale * drawableHeight;
        matrix.setScale(scale, scale);
        matrix.postTranslate((viewWidth - matchViewWidth) / 2, (viewHeight - matchViewHeight) / 2);
        setImageMatrix(matrix);
    }

    float getImageWidth() {
        return matchViewWidth * currScale;
    }

    float getImageHeight() {
        return matchViewHeight * currScale;
    }

    /**
     * A drag moves the image only along an axis where it is larger than the view.
     */
    float getFixDragTrans(float delta, float viewSize, float contentSize) {
        // Example: at scale 1 a fitted width of 1080 in a 1080 view returns 0, so there is no
        // horizontal drag.
        if (contentSize <= viewSize) {
            return 0;
        }
        return delta;
    }

    /**
     * Returns the shift that brings trans back into the allowed range, or 0. Example: view 1080
     * and content 2160 allow -1080..0, so trans 100 returns -100 and trans -1200 returns 120.
     */
    private float getFixTrans(float trans, float viewSize, float contentSize) {
        float minTrans;
        float maxTrans;
        if (contentSize <= viewSize) {
            minTrans = 0;
            maxTrans = viewSize - contentSize;
        } else {
            minTrans = viewSize - contentSize;
            maxTrans = 0;
        }
        if (trans < minTrans) {
            return -trans + minTrans;
        }
        if (trans > maxTrans) {
            return -trans + maxTrans;
        }
        return 0;
    }

    /**
     * Keeps the image inside the view: no empty border beside an image larger than the view.
     */
    void fixTrans() {
        matrix.getValues(values);
        float fixTransX = getFixTrans(values[Matrix.MTRANS_X], viewWidth, getImageWidth());
        float fixTransY = getFixTrans(values[Matrix.MTRANS_Y], viewHeight, getImageHeight());
        if (fixTransX != 0 || fixTransY != 0) {
            matrix.postTranslate(fixTransX, fixTransY);
        }
    }

    /**
     * Like fixTrans, and centres the image along an axis where it is smaller than the view.
     */
    private void fixScaleTrans() {
        fixTrans();
        matrix.getValues(values);
        if (getImageWidth() < viewWidth) {
            // Writes the offset directly instead of posting a shift, which places the smaller
            // image in the middle.
            values[Matrix.MTRANS_X] = (viewWidth - getImageWidth()) / 2;
        }
        if (getImageHeight() < viewHeight) {
            values[Matrix.MTRANS_Y] = (viewHeight - getImageHeight()) / 2;
        }
        matrix.setValues(values);
    }

    /**
     * Multiplies the scale by deltaScale around the focus, bounded by min/max scale (or by the
     * wider super bounds while stretching, which AnimatedZoom later brings back).
     */
    void zoom(double deltaScale, float focusX, float focusY, boolean stretchImageToSuper) {
        float lowerScale = stretchImageToSuper ? superMinScale : minScale;
        float upperScale = stretchImageToSuper ? superMaxScale : maxScale;
        float origScale = currScale;
        // Example, not stretching: currScale 2.5 and deltaScale 1.5 give 3.75, which is clamped to
        // 3, so deltaScale becomes 1.2 and the matrix grows by exactly that.
        currScale *= deltaScale;
        if (currScale > upperScale) {
            currScale = upperScale;
            deltaScale = upperScale / origScale;
        } else if (currScale < lowerScale) {
            currScale = lowerScale;
            deltaScale = lowerScale / origScale;
        }
        // Scaling around the focus can push the image past its bounds, which is why fixScaleTrans
        // follows.
        matrix.postScale((float) deltaScale, (float) deltaScale, focusX, focusY);
        fixScaleTrans();
    }

    void postAnimation(Runnable runnable) {
        // 1000 / 60 is integer division, so the delay is 16 ms, about one frame at 60 fps.
        postDelayed(runnable, 1000 / 60);
    }

    /**
     * Whether the image can still move in the given direction (negative: towards its left edge).
     * ExtendedViewPager lets the pager scroll only when it cannot.
     */
    public boolean canPanHorizontally(int direction) {
        matrix.getValues(values);
        float x = values[Matrix.MTRANS_X];
        // An image narrower than the view never pans.
        if (getImageWidth() < viewWidth) {
            return false;
        } else if (x >= -1 && direction < 0) {
            return false;
        } else if (Math.abs(x) + viewWidth + 1 >= getImageWidth() && direction > 0) {
            return false;
        }
        return true;
    }

    /**
     * ImageTouchListener consumes every touch, so a single tap is turned into a click here.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Returns whether a click listener ran, as performClick reports it.
            return performClick();
        }
    }
}
