/*
 * Paints white over the four corners that lie outside a rounded rectangle the size of the view, so
 * the content under it looks as if it has rounded corners. The corner radius is set to 8 dp, in
 * pixels, in the constructor, and setRadius can replace it.
 */
package com.melderel.saojie.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.base.lib.util.InputMethodUtils;

public class RoundFrameWhite extends View {
	private float radius = 30;
	private int rate = 6;
	
	private Paint paint = new Paint();
	
	public RoundFrameWhite(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL);
		
		// This replaces the field's initial 30, so a view inflated from a layout always starts
		// with an 8 dp radius.
		radius = InputMethodUtils.dpToPx(context, 8f);
	}
	
	// Even-odd fill paints only the corner areas between the rectangle and the rounded rectangle
	private void drawRoundFrame(Canvas canvas,int w,int h)
	{
		canvas.save();
		// The path is rebuilt on every draw, so a new radius or a new view size applies on the
		// next draw.
		Path path = new Path();  
		path.setFillType(Path.FillType.EVEN_ODD);  
        path.addRect(0, 0, w, h, Path.Direction.CCW);  
        RectF rectf = new RectF();  
        rectf.left = 0;
        rectf.top = 0;
        rectf.right = w;
        rectf.bottom = h;
        path.addRoundRect(rectf, radius, radius, Path.Direction.CCW);  
        canvas.drawPath(path, paint);
        canvas.restore();  
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		drawRoundFrame(canvas, this.getWidth(), this.getHeight());
	}
	
	public void setRadius(float radius)
	{
		// There is no invalidate here, so the new radius appears only when the view is next
		// redrawn.
		this.radius = radius;
	}
	public void setRate(int rate)
	{
		this.rate = rate;
	}
}
