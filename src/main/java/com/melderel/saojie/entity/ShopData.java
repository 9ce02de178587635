/*
 * Models one shop as parsed from the server: names, addresses, ratings, services, photos, coupons,
 * types and coordinates, plus UI state for coupon expansion. getFormatName builds a styled name.
 * getDistanceString compares the user's saved position from UserPrefs with the shop location and
 * caches the result in distance. The picture getters fall back to the current city's first image
 * from DatabaseManager when the shop has none. getPhotos reorders and may replace the photos list
 * it returns, so callers share that list with the object.
 */
package com.melderel.saojie.entity;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

import com.melderel.saojie.data.DatabaseManager;
import com.melderel.saojie.util.DistanceUtils;
import com.melderel.saojie.util.UserPrefs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopData implements Serializable
{
	private String _id;
	/**
	 * -1 means not set; getExpandCouponStatus then decides from the coupon count.
	 */
	private int expandCouponStatus = -1;
	public Description description;
	private ShopNameData name_new;
	public RealAddress realAddress;
	public PreAddress preAddress;
	private RateData product;
	private RateData environment;
	private RateData service;
	private RateData cost;
	private RateData avgRate;
	private String phone;
	public String mainPic;
	private List<OpenTimeData> openTime;
	private List<ShopServiceData> hotService;
	private List<ShopServiceData> otherService;
	private List<String> photos;
	private List<CouponData> couponsList;
	public List<ShopDetailType> shopType;
	/**
	 * Distance from the user, -1 until getDistanceString computes it; once set, it is reused on
	 * later calls.
	 */
	private double distance = -1;
	/**
	 * Element 1 is passed in the argument position that follows the user's latitude, and element 0
	 * in the one that follows the user's longitude.
	 */
	public List<Double> location;
	private TrafficData traffic;
	private List<String> brands;
	private List<ImpressData> impress;

	public class PreAddress implements Serializable
	{
		public String country;
		public String city;
		public String district;
		public String tradingArea;
	}

	public class RealAddress implements Serializable
	{
		public String zh;
		public String en;
		public String addr;
	}

	public class ShopDetailType implements Serializable
	{
		public String mainType;
		public List<String> subType;
		public String _id;
	}

	public class Description implements Serializable
	{
		public String zh;
		public String description;
	}

	public class TrafficData implements Serializable
	{
		public String zh;
		public String traffic;
	}

	public class ShopServiceData implements Serializable
	{
		public String title;
		public String content;
		public String _id;
	}

	public class ShopNameData implements Serializable
	{
		private String zh;
		private String name;

		public String getName()
		{
			return name;
		}

		public String getZh()
		{
			return zh;
		}

		public void setName(String name)
		{
			this.name = name;
		}

		public void setZh(String zh)
		{
			this.zh = zh;
		}

	}

	public class ImpressData implements Serializable
	{
		private String impress;
		private int num;

		public String getImpress()
		{
			return impress;
		}

		public int getNum()
		{
			return num;
		}

		public void setImpress(String impress)
		{
			this.impress = impress;
		}

		public void setNum(int num)
		{
			this.num = num;
		}

	}

	/**
	 * Prefers the trading area and falls back to the district, which may itself be null; with no
	 * preAddress it returns an empty string.
	 */
	public String getArea()
	{
		if (preAddress == null)
			return "";

		return TextUtils.isEmpty(preAddress.tradingArea) ? preAddress.district
				: preAddress.tradingArea;
	}

	public RateData getAvgRate()
	{
		return avgRate;
	}

	public List<String> getBrands()
	{
		return brands;
	}

	public RateData getCost()
	{
		return cost;
	}

	/**
	 * Reads the same field as getCouponsList; setCoupons and setCouponsList also both write that
	 * one field.
	 */
	public List<CouponData> getCoupons()
	{
		return couponsList;
	}

	public List<CouponData> getCouponsList()
	{
		return couponsList;
	}

	/**
	 * A distance is shown only when the chosen city and the located city are both set and one name
	 * contains the other; otherwise the text stays empty.
	 */
	public String getDistanceString()
	{
		String text = "";
		if (!TextUtils.isEmpty(UserPrefs.getCity())
				&& !TextUtils.isEmpty(UserPrefs.getLocationCity())
				&& (UserPrefs.getCity().contains(UserPrefs.getLocationCity()) || UserPrefs
						.getLocationCity().contains(UserPrefs.getCity())))
		{
			// Computed once: this runs only while distance is -1, neither saved coordinate is the
			// string "0", and location has at least two entries.
			if (distance == -1 && !UserPrefs.getLatitude().equals("0")
					&& !UserPrefs.getLongitude().equals("0") && location != null && location.size() > 1)
			{
				try
				{
					distance = DistanceUtils.distance(Double.valueOf(UserPrefs
							.getLatitude()),
							Double.valueOf(UserPrefs.getLongitude()),
							location.get(1), location.get(0));
				}
				catch (Exception e)
				{
					// A failed parse or distance call returns empty text and leaves distance at
					// -1, so the next call tries again.
					return text;
				}
			}

			// Above 1000 it is truncated to whole km, for example 1500 gives "1km". Exactly 1000
			// shows "1000m". Without a fix or a shop location it stays -1 and the text empty.
			if (distance > 1000)
			{
				text = ((int) (distance / 1000)) + "km";
			}
			else if (distance >= 0)
			{
				text = ((int) distance) + "m";
			}
		}

		return text;
	}

	public RateData getEnvironment()
	{
		return environment;
	}

	/**
	 * With no status set and fewer than three coupons, the list counts as expanded (1). A null
	 * coupon list, or three or more coupons, returns the stored status, which is -1 by default.
	 */
	public int getExpandCouponStatus()
	{
		if (expandCouponStatus == -1 && couponsList != null
				&& couponsList.size() < 3)
		{
			return 1;
		}
		else
		{
			return expandCouponStatus;
		}
	}

	/**
	 * Returns null when name_new is null or both of its names are empty.
	 */
	public SpannableString getFormatName()
	{
		SpannableString spannableString = null;

		if (name_new != null)
		{
			if (!TextUtils.isEmpty(name_new.getZh()))
			{
				String mainNameText = name_new.getZh();
				if (!TextUtils.isEmpty(name_new.getName()))
				{
					// For zh "A" and name "B" the text is "A | B" and the span covers positions 4
					// to 5, so only the secondary name is shrunk to 0.8 size.
					mainNameText = mainNameText + " | " + name_new.getName();
					spannableString = new SpannableString(mainNameText);

					RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(
							0.8f);
					spannableString.setSpan(relativeSizeSpan,
							spannableString.length()
									- name_new.getName().length(),
							spannableString.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				else
				{
					spannableString = new SpannableString(mainNameText);

				}
			}
			else
			{
				if (!TextUtils.isEmpty(name_new.getName()))
				{
					String mainNameText = name_new.getName();
					spannableString = new SpannableString(mainNameText);

					// Without a zh name, the whole secondary name is drawn at 0.8 size.
					RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(
							0.8f);
					spannableString
							.setSpan(relativeSizeSpan, 0,
									spannableString.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

			}
		}

		return spannableString;
	}

	/**
	 * Requires preAddress to be non-null, unlike getArea. Each non-empty part is followed by a
	 * space, so the result keeps a trailing space.
	 */
	public String getFormatPreAddress()
	{
		String text = "";

		if (!TextUtils.isEmpty(preAddress.country))
			text = text + preAddress.country + " ";
		if (!TextUtils.isEmpty(preAddress.city))
			text = text + preAddress.city + " ";
		if (!TextUtils.isEmpty(preAddress.district))
			text = text + preAddress.district + " ";
		if (!TextUtils.isEmpty(preAddress.tradingArea))
			text = text + preAddress.tradingArea + " ";

		return text;
	}

	/**
	 * Joins every subtype of every type, each followed by a space. Null types and null subtype
	 * lists are skipped, and a null shopType gives an empty string.
	 */
	public String getFormatShopType()
	{
		String text = "";

		if (shopType == null)
			return text;

		for (ShopDetailType type : shopType)
		{
			if (type == null || type.subType == null)
				continue;

			for (String sub : type.subType)
			{
				text = text + sub + " ";
			}
		}

		return text;
	}

	public List<ShopServiceData> getHotService()
	{
		return hotService;
	}

	public List<ImpressData> getImpress()
	{
		return impress;
	}

	public ShopNameData getName_new()
	{
		return name_new;
	}

	public List<OpenTimeData> getOpenTime()
	{
		return openTime;
	}

	public List<ShopServiceData> getOtherService()
	{
		return otherService;
	}

	public String getPhone()
	{
		return phone;
	}

	/**
	 * Moves mainPic to the front by removing its first occurrence and inserting it at index 0, so
	 * repeated calls do not duplicate it; this changes the stored list itself.
	 */
	public List<String> getPhotos()
	{
		if (!TextUtils.isEmpty(mainPic))
		{
			if (photos != null)
			{
				photos.remove(mainPic);
				photos.add(0, mainPic);
			}
			else
			{
				photos = new ArrayList<String>();
				photos.add(mainPic);
			}
		}

		// If the list is still null or empty, it is replaced by one holding the current city's
		// first image. When that image is unavailable, the result can still be null or empty.
		if (photos == null || photos.size() == 0)
		{
			CityData cityData = DatabaseManager.getInstance().getCity(
					UserPrefs.getCityId());
			if (cityData != null)
			{
				List<String> cityPhotos = cityData.images;
				if (cityPhotos != null && cityPhotos.size() > 0)
				{
					photos = new ArrayList<String>();
					photos.add(cityPhotos.get(0));
				}
			}
		}

		return photos;
	}

	public RateData getProduct()
	{
		return product;
	}

	public RateData getService()
	{
		return service;
	}

	/**
	 * Order of preference: mainPic, then the first photo, then the current city's first image,
	 * else an empty string. Unlike getPhotos, it leaves the photos list untouched.
	 */
	public String getShopPicture()
	{
		String url = "";
		if (!TextUtils.isEmpty(mainPic))
		{
			return mainPic;
		}
		else if (photos != null && photos.size() > 0)
		{
			return photos.get(0);
		}
		else
		{
			CityData cityData = DatabaseManager.getInstance().getCity(
					UserPrefs.getCityId());
			if (cityData != null)
			{
				List<String> cityPhotos = cityData.images;
				if (cityPhotos != null && cityPhotos.size() > 0)
					url = cityPhotos.get(0);
			}
		}

		return url;
	}

	/**
	 * Uses the same preference order as getShopPicture, but the fixed query suffix is appended
	 * only to the shop's own pictures, not to the city fallback.
	 */
	public String getShopPictureSmall()
	{
		String url = "";
		if (!TextUtils.isEmpty(mainPic))
		{
			url = mainPic + "?imageview/3/w/150/h/108/q/100";
		}
		else if (photos != null && photos.size() > 0)
		{
			url = photos.get(0) + "?imageview/3/w/150/h/108/q/100";
		}
		else
		{
			CityData cityData = DatabaseManager.getInstance().getCity(
					UserPrefs.getCityId());
			if (cityData != null)
			{
				List<String> cityPhotos = cityData.images;
				if (cityPhotos != null && cityPhotos.size() > 0)
					url = cityPhotos.get(0);
			}
		}

		return url;
	}

	public TrafficData getTraffic()
	{
		return traffic;
	}

	/**
	 * Returns the zh name, or an empty string when name_new or its zh name is missing, so the
	 * result is never null.
	 */
	public String getZhName()
	{
		if (name_new == null)
			return "";

		if (!TextUtils.isEmpty(name_new.getZh()))
		{
			return name_new.getZh();
		}

		return "";
	}

	public String get_id()
	{
		return _id;
	}

	/**
	 * Goes through getExpandCouponStatus, so the fewer-than-three-coupons default counts as
	 * expanded.
	 */
	public boolean isExpandCoupon()
	{
		if (getExpandCouponStatus() <= 0)
		{
			return false;
		}

		return true;
	}

	/**
	 * Matches only hotService entries whose title equals the fixed literal exactly; otherService
	 * is not checked.
	 */
	public boolean isSupportDeposit()
	{
		if (hotService != null)
		{
			for (ShopServiceData service : hotService)
			{
				if ("寄存".equals(service.title))
				{
					return true;
				}
			}
		}

		return false;
	}

	public boolean isSupportWifi()
	{
		if (hotService != null)
		{
			for (ShopServiceData service : hotService)
			{
				if ("wifi".equals(service.title))
				{
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Needs a hotService entry titled lang whose content contains the fixed literal; entries with
	 * other titles are skipped.
	 */
	public boolean isSupportZh()
	{
		if (hotService != null)
		{
			for (ShopServiceData service : hotService)
			{
				if ("lang".equals(service.title))
				{
					if (service.content != null
							&& service.content.contains("中文"))
					{
						return true;
					}
				}
			}
		}

		return false;
	}

	public void setAvgRate(RateData avgRate)
	{
		this.avgRate = avgRate;
	}

	public void setBrands(List<String> brands)
	{
		this.brands = brands;
	}

	public void setCost(RateData cost)
	{
		this.cost = cost;
	}

	public void setCoupons(List<CouponData> coupons)
	{
		this.couponsList = coupons;
	}

	public void setCouponsList(List<CouponData> couponsList)
	{
		this.couponsList = couponsList;
	}

	public void setEnvironment(RateData environment)
	{
		this.environment = environment;
	}

	public void setExpandCouponStatus(int expandCouponStatus)
	{
		this.expandCouponStatus = expandCouponStatus;
	}

	public void setHotService(List<ShopServiceData> hot_service)
	{
		this.hotService = hot_service;
	}

	public void setImpress(List<ImpressData> impress)
	{
		this.impress = impress;
	}

	public void setName_new(ShopNameData name_new)
	{
		this.name_new = name_new;
	}

	public void setOpenTime(List<OpenTimeData> openTime)
	{
		this.openTime = openTime;
	}

	public void setOtherService(List<ShopServiceData> other_service)
	{
		this.otherService = other_service;
	}

	public void setPhone(String phone)
	{
		this.phone = phone;
	}

	public void setPhotos(List<String> photos)
	{
		this.photos = photos;
	}

	public void setProduct(RateData product)
	{
		this.product = product;
	}

	public void setService(RateData service)
	{
		this.service = service;
	}

	public void setTraffic(TrafficData traffic)
	{
		this.traffic = traffic;
	}

	public void set_id(String _id)
	{
		this._id = _id;
	}

}
