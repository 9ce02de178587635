/*
 * Describes one order: costs, currency, request, confirm and cancel times, a status string, the
 * shop and the coupons used, plus a UI-side expand flag. getOrderStatusText maps the four status
 * constants to localized strings through the application instance. isExpand reads the flag that
 * setExpandStatus stores.
 */
package com.melderel.saojie.entity;

import com.melderel.saojie.R;
import com.melderel.saojie.SaoJieApplication;

import java.io.Serializable;
import java.util.List;

public class OrderData implements Serializable
{
	private float preCost;
	private float nowCost;
	private String requestTime;
	private String confirmTime;
	private String cancelTime;
	private String _id;
	private String currency;
	private String orderStatu;
	/**
	 * Starts at -1, meaning not yet set; isExpand treats it, and any other value at or below zero,
	 * as collapsed.
	 */
	private int expandStatus = -1;

	public ShopData _shop;
	public List<CouponData> _coupons;

	/**
	 * Raw status values that getOrderStatusText compares against orderStatu with equals.
	 */
	public static final String STATUS_WAIT = "wait";
	public static final String STATUS_CONFIRM = "confirm";
	public static final String STATUS_REVIEW = "review";
	public static final String STATUS_CANCEL = "cancel";

	public String getCancelTime()
	{
		return cancelTime;
	}

	public String getConfirmTime()
	{
		return confirmTime;
	}

	public String getCurrency()
	{
		return currency;
	}

	public int getExpandStatus()
	{
		return expandStatus;
	}

	public float getNowCost()
	{
		return nowCost;
	}

	public String getOrderStatu()
	{
		return orderStatu;
	}

	/**
	 * Needs SaoJieApplication.getInstance() to be available. A null or unrecognized status, for
	 * example "paid", yields an empty string rather than null.
	 */
	public String getOrderStatusText()
	{
		if (orderStatu != null)
		{
			if (orderStatu.equals(STATUS_WAIT))
			{
				return SaoJieApplication.getInstance().getString(
						R.string.order_list_order_status_1);
			}

			if (orderStatu.equals(STATUS_CONFIRM))
			{
				return SaoJieApplication.getInstance().getString(
						R.string.order_list_order_status_3);
			}

			if (orderStatu.equals(STATUS_REVIEW))
			{
				return SaoJieApplication.getInstance().getString(
						R.string.order_list_order_status_4);
			}

			if (orderStatu.equals(STATUS_CANCEL))
			{
				return SaoJieApplication.getInstance().getString(
						R.string.order_list_order_status_5);
			}
		}
		return "";
	}

	public float getPreCost()
	{
		return preCost;
	}

	public String getRequestTime()
	{
		return requestTime;
	}

	public String get_id()
	{
		return _id;
	}

	/**
	 * Only a positive expandStatus counts as expanded, so the default -1 and 0 both return false.
	 */
	public boolean isExpand()
	{
		if (expandStatus == -1 || expandStatus <= 0)
			return false;

		return true;
	}

	public void setCancelTime(String cancelTime)
	{
		this.cancelTime = cancelTime;
	}

	public void setConfirmTime(String confirmTime)
	{
		this.confirmTime = confirmTime;
	}

	public void setCurrency(String currency)
	{
		this.currency = currency;
	}

	public void setExpandStatus(int expandStatus)
	{
		this.expandStatus = expandStatus;
	}

	public void setNowCost(float nowCost)
	{
		this.nowCost = nowCost;
	}

	public void setOrderStatu(String orderStatu)
	{
		this.orderStatu = orderStatu;
	}

	public void setPreCost(float preCost)
	{
		this.preCost = preCost;
	}

	public void setRequestTime(String requestTime)
	{
		this.requestTime = requestTime;
	}

	public void set_id(String _id)
	{
		this._id = _id;
	}

}
