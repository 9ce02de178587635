/*
 * Builds a row of five star images from a layout, sized and spaced from styled attributes, and can
 * let the user tap a star to pick a rating from 1 to 5. A tap restyles the stars through
 * setClickableRating, stores the rating and notifies a listener. setBackgroundResources must be
 * called before any tap, because setClickableRating reads from the array it stores. setRating
 * instead paints the stars with two fixed drawables and leaves the stored rating unchanged.
 */
package com.melderel.saojie.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melderel.saojie.R;

public class Stars extends LinearLayout implements View.OnClickListener{
	
	ImageView star1;
	ImageView star2;
	ImageView star3;
	ImageView star4;
	ImageView star5;
	
	View container;
	
	boolean clickable = false;
	
	int backgroundResources[];
	
	OnRatingChangedListener changedListener;
	
	private int rating = 0; 

	public Stars(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// The attributes are read by index: 0 is the star size, 1 the left margin and 2 whether
		// taps are handled, with defaults of 24 px, 10 px and false.
		TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.Star);
		
		int starWidth = arr.getDimensionPixelSize(0, 24);
		int starLeftMargin = arr.getDimensionPixelSize(1, 10);
		clickable = arr.getBoolean(2, false);

		// Recycled before initStars, which needs only the three values already copied out.
		arr.recycle();
		
		initStars(context,starWidth,starLeftMargin);
	}

	private void initStars(Context context,int width,int leftMargin)
	{
		// Inflating with this view as root attaches the layout's children to it and returns this
		// view, so container is the Stars view itself.
		container = LayoutInflater.from(context).inflate(R.layout.stars, this);
		star1 = (ImageView) container.findViewById(R.id.star_1);
		// Each star is made square at width pixels; star1 gets no left margin, so the spacing
		// falls only between stars.
		star1.getLayoutParams().width = width;
		star1.getLayoutParams().height = width;
		
		// Click listeners are set only when clickable was true in the attributes, so a row that
		// isn't clickable ignores taps.
		if(this.clickable)
		star1.setOnClickListener(this);
		
		star2 = (ImageView) container.findViewById(R.id.star_2);
		star2.getLayoutParams().width = width;
		star2.getLayoutParams().height = width;
		
		((LinearLayout.LayoutParams)star2.getLayoutParams()).leftMargin = leftMargin;

		if(this.clickable)
		star2.setOnClickListener(this);
		
		star3 = (ImageView) container.findViewById(R.id.star_3);
		star3.getLayoutParams().width = width;
		star3.getLayoutParams().height = width;
		((LinearLayout.LayoutParams)star3.getLayoutParams()).leftMargin = leftMargin;

		if(this.clickable)
		star3.setOnClickListener(this);
		
		star4 = (ImageView) container.findViewById(R.id.star_4);
		star4.getLayoutParams().width = width;
		star4.getLayoutParams().height = width;
		((LinearLayout.LayoutParams)star4.getLayoutParams()).leftMargin = leftMargin;

		if(this.clickable)
		star4.setOnClickListener(this);
		
		star5 = (ImageView) container.findViewById(R.id.star_5);
		star5.getLayoutParams().width = width;
		star5.getLayoutParams().height = width;
		
		((LinearLayout.LayoutParams)star5.getLayoutParams()).leftMargin = leftMargin;

		if(this.clickable)
			star5.setOnClickListener(this);
	}
	
	public void setBackgroundResources(int[] ids)
	{
		// Index 0 holds the drawable for unlit stars, and index n is used for every lit star when
		// the rating is n, so a tap on star 5 needs at least six entries.
		this.backgroundResources = ids;
		
		final ImageView imgs[] = new ImageView[]{star1,star2,star3,star4,star5};
		for(int i=0;i<5;i++)
		{
			// All five stars start with ids[0], the same drawable that setClickableRating uses for
			// unlit stars.
			imgs[i].setBackgroundResource(ids[0]);
		}
	}
	
	public int getCurrentItem()
	{
		// Returns the last tapped rating, which is 0 until the first tap; setRating does not
		// change it.
		return rating;
	}

	@Override
	public void onClick(View v) {
		// Each case lights the tapped star and the ones before it, then stores the rating and only
		// then notifies the listener, so the listener sees the updated stars and getCurrentItem
		// already returns the new value.
		switch (v.getId()) {
		case R.id.star_1:
			setClickableRating(1);
			rating = 1;
			if(changedListener != null)
			{
				changedListener.onRatingChanged(1);
			}
			break;
		case R.id.star_2:
			setClickableRating(2);
			rating = 2;

			if(changedListener != null)
			{
				changedListener.onRatingChanged(2);
			}
			break;
		case R.id.star_3:
			setClickableRating(3);
			rating = 3;

			if(changedListener != null)
			{
				changedListener.onRatingChanged(3);
			}
			break;
		case R.id.star_4:
			setClickableRating(4);
			rating = 4;

			if(changedListener != null)
			{
				changedListener.onRatingChanged(4);
			}
			break;
		case R.id.star_5:
			setClickableRating(5);
			rating = 5;

			if(changedListener != null)
			{
				changedListener.onRatingChanged(5);
			}
			break;
		}
	}
	
	public void setBackground(int res)
	{
		container.setBackgroundResource(res);
	}
	
	public void setClickableRating(int rating)
	{
		// Stars up to rating get backgroundResources[rating] and the rest get
		// backgroundResources[0]; for rating 3, stars 1 to 3 use index 3 and stars 4 and 5 use
		// index 0. A rating of 0 or below leaves every star unlit. backgroundResources must be set
		// and hold at least rating+1 entries.
		if(rating >= 1)
		{
			star1.setBackgroundResource(backgroundResources[rating]);
		}
		else
		{
			star1.setBackgroundResource(backgroundResources[0]);
		}
		
		if(rating >= 2)
		{
			star2.setBackgroundResource(backgroundResources[rating]);
		}
		else
		{
			star2.setBackgroundResource(backgroundResources[0]);
		}

		if(rating >= 3)
		{
			star3.setBackgroundResource(backgroundResources[rating]);
		}
		else
		{
			star3.setBackgroundResource(backgroundResources[0]);
		}

		if(rating >= 4)
		{
			star4.setBackgroundResource(backgroundResources[rating]);
		}
		else
		{
			star4.setBackgroundResource(backgroundResources[0]);
		}

		if(rating >= 5)
		{
			star5.setBackgroundResource(backgroundResources[rating]);
		}
		else
		{
			star5.setBackgroundResource(backgroundResources[0]);
		}
	}
	
	public void setOnChangedListener(OnRatingChangedListener l)
	{
		this.changedListener = l;
	}
	
	public void setRating(int rating)
	{
		final ImageView[] imgs = new ImageView[]{star1,star2,star3,star4,star5};
		
		if(rating >= 4)
		{
			for(int i=0;i<5;i++)
			{
				// Star i+1 is shown lit when its position does not exceed rating, so rating 3
				// gives ic_star_s to stars 1 to 3 and ic_star_n to stars 4 and 5.
				imgs[i].setBackgroundResource((i+1) > rating?R.drawable.ic_star_n:R.drawable.ic_star_s);
			}
			return;
		}
		else
		{
			for(int i=0;i<5;i++)
			{
				imgs[i].setBackgroundResource((i+1) > rating?R.drawable.ic_star_n:R.drawable.ic_star_s);
			}
			return;
		}
	}
}
