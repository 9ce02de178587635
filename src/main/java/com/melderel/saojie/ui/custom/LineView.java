/*
 * Draws a solid bar from the left edge, in a fixed colour, whose width is the given fraction of
 * the view's width; it is redrawn whenever the progress is set.
 */
package com.melderel.saojie.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class LineView extends View {
	Paint paint = new Paint();
	
	/**
	 * Fraction of the width to fill, so 0.5 on a 200 px wide view fills 100 px; the value is not
	 * clamped.
	 */
	float progress;

	public LineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		paint.setColor(Color.parseColor("#febf00"));
		paint.setStyle(Paint.Style.FILL);
	}
	
	public void reset()
	{
		// Unlike setProgress this does not call invalidate, so the old bar stays on screen until
		// the next redraw.
		progress = 0;
	}
	
	public void setProgress(float progress)
	{
		this.progress = progress;
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		int width = this.getWidth();
		int height = this.getHeight();
		
		canvas.drawRect(0, 0, (int)(width * progress), height, paint);
	}

}
