/*
 * Holds a rating count, the summed rating and a stored average, and derives the shown average from
 * count and total when both are non-zero.
 */
package com.melderel.saojie.entity;

import java.io.Serializable;

public class RateData implements Serializable
{
	private float count;
	private float totalRate;
	private float avg;

	/**
	 * Example: totalRate 17 and count 4 give 4.25, times 10 is 42.5, rounded to 43, then divided
	 * by 10 gives 4.3. If either value is zero, the stored avg is returned instead.
	 */
	public float getAvg()
	{
		if (count == 0 || totalRate == 0)
			return avg;
		else
			return Math.round(totalRate / count * 10) / 10f;
	}

	public float getCount()
	{
		return count;
	}

	public float getTotalRate()
	{
		return totalRate;
	}

	public void setCount(int count)
	{
		this.count = count;
	}

	public void setTotalRate(float totalRate)
	{
		this.totalRate = totalRate;
	}

}
