package com.melderel.saojie.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.melderel.saojie.entity.CityData;
import com.melderel.saojie.entity.CityInfoEntity;
import com.melderel.saojie.entity.CityListEntity;
import com.melderel.saojie.entity.DistrictData;
import com.melderel.saojie.entity.PushMessageData;
import com.melderel.saojie.entity.SearchHistoryData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {
	private final DatabaseManager db = DatabaseManager.getInstance();

	/** What CitySelectCallback stores for the chosen city, read back the way Home, Shop and the filter panel read it. */
	@Test
	public void chosenCityIsStoredWithItsDistrictsAndGuides() {
		Gson gson = new Gson();
		CityData city = gson.fromJson("{\"flag\":0,\"data\":[{\"country\":\"日本\",\"cities\":[{\"_id\":\"c1\",\"city\":\"东京\"}]}]}",
				CityListEntity.class).getData().get(0).getCities().get(0);
		CityInfoEntity.CityInfoData info = gson.fromJson("{\"flag\":0,\"data\":{\"_id\":\"c1\",\"city\":\"东京\","
				+ "\"images\":[\"http://i/a.jpg\",\"http://i/b.jpg\"],"
				+ "\"district\":[{\"_id\":\"d1\",\"name\":\"新宿区\",\"tradingArea\":[\"新宿\",\"歌舞伎町\"]},{\"_id\":\"d2\",\"name\":\"涩谷区\"}],"
				+ "\"guideList\":[{\"_id\":\"g1\",\"title\":\"城市介绍\",\"url\":\"http://g/1\"}]}}", CityInfoEntity.class).getData();

		DistrictData old = new DistrictData();
		old.set_id("d0");
		old.setName("旧区");
		db.saveDistrict(old);
		db.clearDistricts();
		for (DistrictData d : info.getDistrict()) {
			db.saveDistrict(d);
		}
		city.images = info.getImages();
		db.saveCity(city);
		db.saveGuides(info.guideList);

		CityData stored = db.getCity("c1");
		assertEquals("东京", stored.getCityName());
		assertEquals(Arrays.asList("http://i/a.jpg", "http://i/b.jpg"), stored.images);
		assertNull(db.getCity("c2"));
		List<DistrictData> districts = db.getDistricts();
		assertEquals(2, districts.size());
		assertEquals("新宿区", districts.get(0).getName());
		assertEquals(Arrays.asList("新宿", "歌舞伎町"), districts.get(0).getTradingArea());
		assertNull(districts.get(1).getTradingArea());
		assertEquals("http://g/1", db.getGuideByTitle("城市介绍").url);
		assertNull(db.getGuideByTitle("攻略"));
	}

	@Test
	public void searchHistoryIsNewestFirstAndReplacedByText() {
		saveSearch("ramen", 100);
		saveSearch("sushi", 200);
		saveSearch("ramen", 300);
		List<SearchHistoryData> history = db.getSearchHistoryByType(SearchHistoryData.TYPE_SHOP_SEARCH);
		assertEquals(2, history.size());
		assertEquals("ramen", history.get(0).getText());
		assertEquals("sushi", history.get(1).getText());

		db.deleteSearchHistory(history.get(0).getId());
		assertEquals("sushi", db.getSearchHistoryByType(SearchHistoryData.TYPE_SHOP_SEARCH).get(0).getText());
		db.deleteSearchHistoryByType(SearchHistoryData.TYPE_SHOP_SEARCH);
		assertEquals(0, db.getSearchHistoryByType(SearchHistoryData.TYPE_SHOP_SEARCH).size());
	}

	@Test
	public void pushMessagesListUnreadFirstAndCountUnread() {
		saveMessage("old unread", 100, true);
		saveMessage("read", 300, false);
		saveMessage("new unread", 200, true);
		List<PushMessageData> messages = db.getPushMessages();
		assertEquals("new unread", messages.get(0).getMessage());
		assertEquals("old unread", messages.get(1).getMessage());
		assertEquals("read", messages.get(2).getMessage());
		assertEquals(2, db.getUnreadPushMessageCount());

		db.markPushMessageRead(messages.get(0).getId());
		assertEquals(1, db.getUnreadPushMessageCount());
		db.markAllPushMessagesRead();
		assertEquals(0, db.getUnreadPushMessageCount());
	}

	private void saveSearch(String text, long time) {
		SearchHistoryData data = new SearchHistoryData();
		data.setText(text);
		data.setTime(time);
		data.setType(SearchHistoryData.TYPE_SHOP_SEARCH);
		db.saveSearchHistory(data);
	}

	private void saveMessage(String text, long time, boolean unread) {
		PushMessageData message = new PushMessageData();
		message.setMessage(text);
		message.setReceiverTime(time);
		message.setUnread(unread);
		db.savePushMessage(message);
	}
}
