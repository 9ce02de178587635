/*
 * Response wrapper whose data holds an OrderComplete carrying the id of an order, read and
 * replaced through the accessors.
 */
package com.melderel.saojie.entity;

public class OrderEntity extends BaseEntity
{
	private OrderComplete data;

	public OrderComplete getData()
	{
		return data;
	}

	public void setData(OrderComplete data)
	{
		this.data = data;
	}

	public class OrderComplete
	{
		private String orderID;

		public String getOrderID()
		{
			return orderID;
		}

		public void setOrderID(String orderID)
		{
			this.orderID = orderID;
		}
		
	}
}
