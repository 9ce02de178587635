/*
 * Serializable coupon record with a multilingual title, description and content, an icon, validity
 * dates, collect and use counts and its shop; equality and hashing follow the coupon id.
 */
package com.melderel.saojie.entity;

import java.io.Serializable;

public class CouponData implements Serializable {
	private ImageData icon;
	private String time;
	private LanguageData title;
	private LanguageData description;
	private String couponType;
	private String _id;
	private int collectNum;
	private int useNum;
	public UseTypeData useType;
	private ActiveDateData activeDate;
	public ShopData _shopID;
	private ContentData content;
	
	public int status;
	
	/**
	 * Inner class holding the introduction and attention texts as LanguageData; it implements
	 * Serializable itself so that a CouponData holding it can be serialized.
	 */
	public class ContentData implements Serializable {
		private LanguageData introduce;
		private LanguageData attention;
		
		public LanguageData getAttention() {
			return attention;
		}
		public LanguageData getIntroduce() {
			return introduce;
		}
		public void setAttention(LanguageData attention) {
			this.attention = attention;
		}
		public void setIntroduce(LanguageData introduce) {
			this.introduce = introduce;
		}
		
	}
	
	/**
	 * Equal when the argument's id is non-null and matches this id; an argument without an id
	 * always gives false, and any other case falls back to identity.
	 */
	@Override
	public boolean equals(Object obj){
		if(obj == null)
		{
			return false;
		}
		else if((obj instanceof CouponData)){
			CouponData couponData = (CouponData)obj;
			if(couponData.get_id()==null)
				 return false;
			if( couponData.get_id().equals(_id)){
				return true;
			}
		}
		return super.equals(obj);
	}

	/**
	 * Hashes the id so that equal coupons share a hash, and falls back to identity when there is
	 * no id.
	 */
	@Override
	public int hashCode() {
		return _id == null ? super.hashCode() : _id.hashCode();
	}

	public ActiveDateData getActiveDate() {
		return activeDate;
	}
	
	public int getCollectNum() {
		return collectNum;
	}
	
	public ContentData getContent() {
		return content;
	}
	
	public String getCouponType() {
		return couponType;
	}
	
	public LanguageData getDescription() {
		return description;
	}
	public ImageData getIcon() {
		return icon;
	}
	
	/**
	 * Returns the zh text of the title, or an empty string when no title is set.
	 */
	public String getName() {
		if (title != null)
			return title.getZh();
		else
			return "";
	}
	
	public String getTime() {
		return time;
	}
	
	public LanguageData getTitle() {
		return title;
	}
	
	public int getUseNum() {
		return useNum;
	}
	public String get_id() {
		return _id;
	}
	
	public void setActiveDate(ActiveDateData activeDate) {
		this.activeDate = activeDate;
	}
	
	public void setCollectNum(int collectNum) {
		this.collectNum = collectNum;
	}
	
	public void setContent(ContentData content) {
		this.content = content;
	}
	
	public void setCouponType(String couponType) {
		this.couponType = couponType;
	}
	
	public void setDescription(LanguageData description) {
		this.description = description;
	}
	public void setIcon(ImageData icon) {
		this.icon = icon;
	}
	
	public void setTime(String time) {
		this.time = time;
	}
	
	public void setTitle(LanguageData title) {
		this.title = title;
	}
	
	public void setUseNum(int useNum) {
		this.useNum = useNum;
	}
	
	public void set_id(String id) {
		this._id = id;
	}
}
