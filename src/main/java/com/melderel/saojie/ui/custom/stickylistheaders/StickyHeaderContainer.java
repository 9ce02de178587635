/*
 * Wraps one list row so it can carry a section header above it. update swaps in the item view and
 * either a header view or a header drawable. onMeasure stacks their heights, onLayout puts the
 * header at the top and the item right below it, and dispatchDraw paints the drawable only when no
 * header view is present. itemTop records where the item starts after each layout. Measure, layout
 * and draw all read item without a check, so update must have set a non-null item first.
 */
package com.melderel.saojie.ui.custom.stickylistheaders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * A view group that holds a list item and, above it, either a header view or
 * a header drawable. The item view is laid out below the header.
 */
public class StickyHeaderContainer extends ViewGroup {

    /**
     * The wrapped row is null until the first update, and update never lets it become null
     * afterwards.
     */
    View item;
    View header;
    Drawable headerDrawable;
    /**
     * Top offset of the item as of the last layout: the header height, or 0 when there is no
     * header.
     */
    int itemTop;
    /**
     * Height reserved for the drawable; when a header view is present, its own measured height is
     * used instead.
     */
    int headerHeight;

    StickyHeaderContainer(Context context) {
        super(context);
    }

    /**
     * Updates the item view, the header view and the header drawable of this group.
     */
    void update(View item, final View header, Drawable headerDrawable, int headerHeight) {

        if (item == null) {
            throw new NullPointerException("List view item must not be null.");
        }

        // Only a different item is swapped, so calling update again with the same row does not
        // remove and re-add it.
        if (this.item != item) {
            removeView(this.item);
            this.item = item;

            // Ensure that the view does not have a parent.
            final ViewParent parent = item.getParent();
            // A view can have only one parent and addView throws if it already has one, so the row
            // is detached from any other group first.
            if (parent != null && parent != this && (parent instanceof ViewGroup)) {
                ((ViewGroup)parent).removeView(item);
            }

            addView(item);
        }

        if (this.header != header) {
            // The old header is removed only if there was one, and a null new header leaves the
            // item with no header view.
            if (this.header != null) {
                removeView(this.header);
            }
            this.header = header;
            if (header != null) {
                addView(header);
            }
        }

        // A new drawable needs a redraw because it is painted in dispatchDraw rather than as a
        // child view.
        if (this.headerDrawable != headerDrawable) {
            this.headerDrawable = headerDrawable;
            this.headerHeight = headerHeight;
            invalidate();
        }
    }

    public boolean hasHeader() {
        return header != null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the drawable is painted over them in the top band.
        super.dispatchDraw(canvas);

        if (header == null && headerDrawable != null && item.getVisibility() != View.GONE) {
            // Before Honeycomb the canvas is clipped to the header band so the drawable cannot
            // paint past headerHeight.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                canvas.clipRect(0, 0, getWidth(), headerHeight);
            }
            headerDrawable.draw(canvas);
        }
    }

    public View getHeader() {
        return header;
    }

    public View getItem() {
        return item;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int w = getWidth();
        final int h = getHeight();

        // A header view takes priority over the drawable. For example, a header measured at 48 px
        // in a 200 px tall container puts the header at 0..48 and the item at 48..200.
        if (header != null) {
            final int headerHeight = header.getMeasuredHeight();
            header.layout(0, 0, w, headerHeight);
            itemTop = headerHeight;
            item.layout(0, itemTop, w, h);
        } else if (headerDrawable != null) {
            headerDrawable.setBounds(0, 0, w, headerHeight);
            itemTop = headerHeight;
            item.layout(0, itemTop, w, h);
        } else {
            itemTop = 0;
            item.layout(0, 0, w, h);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        final int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int height = 0;

        if (header != null) {
            final LayoutParams lp = header.getLayoutParams();
            // A fixed positive layout height is used exactly; otherwise the header picks its own
            // height under an unspecified spec.
            if (lp != null && lp.height > 0) {
                final int headerHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
                header.measure(widthSpec, headerHeightSpec);
            } else {
                header.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
            height = header.getMeasuredHeight();
        } else if (headerDrawable != null && item.getVisibility() != View.GONE) {
            height = headerHeight;
        }

        final LayoutParams lp = item.getLayoutParams();
        // A gone item is measured at height 0 and adds nothing to the total.
        if (item.getVisibility() == View.GONE) {
            item.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));
        } else if (lp != null && lp.height >= 0) {
            final int h = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            item.measure(widthSpec, h);
            height += item.getMeasuredHeight();
        } else {
            item.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }

        // Width is always the size from the parent spec, whatever its mode. Height is header plus
        // item, for example 48 + 120 = 168.
        setMeasuredDimension(width, height);
    }
}
