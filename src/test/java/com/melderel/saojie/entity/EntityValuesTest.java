/*
 * Checks values that entities derive after Gson parses JSON. These are a shop's distance text and
 * service flags, order status texts and prices through PriceFormatter, serialization of a shop
 * type with subtypes, and a city's list letter. The user's chosen city, located city and position
 * come from UserPrefs, so the distance test sets them first.
 */
package com.melderel.saojie.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.melderel.saojie.util.PriceFormatter;
import com.melderel.saojie.util.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EntityValuesTest {
	private final Gson gson = new Gson();

	@Test
	public void shopDistanceShowsOnlyInTheLocatedCity() {
		UserPrefs.setCity("东京");
		UserPrefs.setLocationCity("东京都");
		UserPrefs.setLatitude("35.68");
		UserPrefs.setLongitude("139.70");
		// location is [longitude, latitude]; 0.001° of latitude at equal longitude is about 111 m,
		// which is shown in metres.
		assertEquals("111m", shop("{\"location\":[139.70,35.681]}").getDistanceString());
		// 0.02° of latitude is about 2224 m, which is shown rounded to whole kilometres.
		assertEquals("2km", shop("{\"location\":[139.70,35.70]}").getDistanceString());
		assertEquals("", shop("{}").getDistanceString()); // a shop without a location

		// Once the located city no longer matches the chosen 东京, no distance is shown even for a
		// nearby shop.
		UserPrefs.setLocationCity("大阪");
		assertEquals("", shop("{\"location\":[139.70,35.681]}").getDistanceString());
	}

	@Test
	public void shopServiceFlagsFollowHotServices() {
		// A wifi entry, a lang entry whose content holds 中文, and a 寄存 entry set the three flags.
		ShopData full = shop("{\"hotService\":[{\"title\":\"wifi\"},{\"title\":\"lang\",\"content\":\"English, 中文\"},{\"title\":\"寄存\"}]}");
		assertTrue(full.isSupportWifi());
		assertTrue(full.isSupportZh());
		assertTrue(full.isSupportDeposit());

		// A lang entry listing only English leaves isSupportZh false.
		ShopData plain = shop("{\"hotService\":[{\"title\":\"lang\",\"content\":\"English\"}]}");
		assertFalse(plain.isSupportWifi());
		assertFalse(plain.isSupportZh());
		assertFalse(plain.isSupportDeposit());
	}

	@Test
	public void orderShowsStatusTextAndPriceInItsCurrency() {
		List<OrderData> orders = gson.fromJson("{\"flag\":0,\"data\":["
				+ "{\"orderStatu\":\"wait\",\"nowCost\":9.5,\"currency\":\"zh\"},"
				+ "{\"orderStatu\":\"confirm\",\"nowCost\":1200,\"currency\":\"jp\"},"
				+ "{\"orderStatu\":\"review\",\"nowCost\":3,\"currency\":\"en\"},"
				+ "{\"orderStatu\":\"cancel\"},{\"orderStatu\":\"paid\"}]}", OrderListEntity.class).getData();
		assertEquals("等待商家确认", orders.get(0).getOrderStatusText());
		assertEquals("商家已确认", orders.get(1).getOrderStatusText());
		assertEquals("已评价", orders.get(2).getOrderStatusText());
		assertEquals("已取消", orders.get(3).getOrderStatusText());
		// An unrecognised status such as paid gives an empty text.
		assertEquals("", orders.get(4).getOrderStatusText());

		// zh uses the full-width ￥ and jp the half-width ¥. The cost is a double, so 1200 prints
		// as 1200.0. en and a missing currency get no sign, and a missing cost reads 0.0.
		assertEquals("￥9.5", PriceFormatter.formatPrice(orders.get(0).getNowCost(), orders.get(0).getCurrency()));
		assertEquals("¥1200.0", PriceFormatter.formatPrice(orders.get(1).getNowCost(), orders.get(1).getCurrency()));
		assertEquals("3.0", PriceFormatter.formatPrice(orders.get(2).getNowCost(), orders.get(2).getCurrency()));
		assertEquals("0.0", PriceFormatter.formatPrice(orders.get(3).getNowCost(), orders.get(3).getCurrency()));
	}

	@Test
	public void shopTypeWithSubTypesCanBeSerialized() throws Exception {
		ShopTypeData type = gson.fromJson("{\"mainType\":\"购物\",\"subType\":[{\"name\":\"药妆\"}]}", ShopTypeData.class);
		// Passes only if writeObject throws no NotSerializableException, so the objects in the
		// subtype list must be serializable too.
		new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(type);
	}

	@Test
	public void cityListLetterComesFromPinyin() {
		// The header is the uppercase first pinyin letter (东 gives D, 首 gives S); a Latin name
		// uses its own first letter, and a leading digit gives "#".
		assertEquals("D", city("东京").getHeader());
		assertEquals("S", city("首尔").getHeader());
		assertEquals("O", city("osaka").getHeader());
		assertEquals("#", city("1城").getHeader());
	}

	private ShopData shop(String json) {
		return gson.fromJson(json, ShopData.class);
	}

	private CityData city(String name) {
		return gson.fromJson("{\"_id\":\"c\",\"city\":\"" + name + "\"}", CityData.class);
	}
}
