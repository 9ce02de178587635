/*
 * Drives ShopSearchActivity under Robolectric against the test server and checks both the list
 * requests it sends and the rows and views it shows. Each test must call open() first, because
 * every helper reads views from the activity that open() stores. searchFor types a keyword, fires
 * the keyboard's search action and settles, so assertions run after the reply has been bound.
 * results() and history() read the two list adapters back as entities, and lastList returns the
 * most recent list request as JSON, so request checks must follow the action that sends them.
 */
package com.melderel.saojie.shop;

import static com.melderel.saojie.StartApp.chooseCity;
import static com.melderel.saojie.shop.ShopScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melderel.saojie.AppTestSupport;
import com.melderel.saojie.R;
import com.melderel.saojie.data.DatabaseManager;
import com.melderel.saojie.entity.SearchHistoryData;
import com.melderel.saojie.entity.ShopData;
import com.melderel.saojie.ui.custom.AutoLoadingMoreListView;
import com.melderel.saojie.ui.shop.ShopDetailActivity;
import com.melderel.saojie.ui.shop.ShopSearchActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Shop search: results, paging, the empty view, opening a result, and the search history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	/**
	 * Null until open() runs; findViewById calls in every helper dereference it.
	 */
	private ShopSearchActivity search;

	private void open() {
		chooseCity("东京");
		search = AppTestSupport.open(ShopSearchActivity.class);
		settle();
	}

	/** Types the keyword and presses the keyboard's search key. */
	private void searchFor(String keyword) {
		EditText edit = search.findViewById(R.id.actionbar_search_edittext);
		edit.setText(keyword);
		// Searching goes through onEditorAction with IME_ACTION_SEARCH, the keyboard's path, and
		// settle then lets the request return before anything is read.
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		settle();
	}

	private List<ShopData> results() {
		return AppTestSupport.rows(search.findViewById(R.id.lvSearchResult), ShopData.class);
	}

	private List<String> history() {
		List<String> texts = new ArrayList<String>();
		for (SearchHistoryData row : AppTestSupport.rows(search.findViewById(R.id.lvHistory), SearchHistoryData.class))
			texts.add(row.getText());
		return texts;
	}

	private int visibility(int id) {
		return search.findViewById(id).getVisibility();
	}

	@Test
	public void resultsPageHighlightStartOverOpenAShopOrShowTheEmptyView() throws Exception {
		open();
		searchFor("店"); // exactly 20 shops of 东京
		JSONObject request = lastList();
		// The JSON is compared as a whole string, so field order matters as well as values; no
		// coordinates were stored before opening, and the location is still sent as [0,0].
		assertEquals("{\"selectName\":\"店\",\"page\":0,\"count\":20,\"city\":\"东京\",\"country\":\"日本\",\"onlyCoupons\":false,"
				+ "\"location\":[0,0]}", request.toString());
		assertEquals(20, results().size());
		assertEquals(View.VISIBLE, visibility(R.id.lvSearchResult));
		assertEquals(View.GONE, visibility(R.id.flSearching));

		AutoLoadingMoreListView list = search.findViewById(R.id.lvSearchResult);
		// With the server down the page-1 request fails; after restarting, scrolling to the top
		// and back to the end must ask for page 1 again, so a failure must not advance the page
		// counter.
		AppTestSupport.stopServer();
		scrollToEnd(list); // a failed next page is asked for again
		AppTestSupport.startServer();
		list.setSelection(0);
		settle();
		scrollToEnd(list);
		assertEquals(1, lastList().getInt("page"));
		assertEquals("店", lastList().getString("selectName"));
		// Twenty shops at 20 per page leave page 1 empty, and that empty reply must not clear the
		// list or show the empty view.
		assertEquals(20, results().size()); // an empty next page keeps the rows shown
		assertEquals(View.VISIBLE, visibility(R.id.lvSearchResult));
		assertEquals(View.GONE, visibility(R.id.flEmpty));

		// A new keyword starts over at page 0 and replaces the rows.
		searchFor("新宿");
		assertEquals(0, lastList().getInt("page"));
		assertEquals("[shop_tokyo_01, shop_tokyo_02, shop_tokyo_03, shop_tokyo_04]", sorted(ids(results())).toString());
		// Passing a null convertView makes the adapter build and bind row 0 afresh, so the spans
		// read below come from its binding.
		View row = list.getAdapter().getView(0, null, list);
		Spanned name = (Spanned) ((TextView) row.findViewById(R.id.tvShopName)).getText();
		ForegroundColorSpan[] spans = name.getSpans(0, name.length(), ForegroundColorSpan.class);
		assertTrue(spans.length > 0); // every 新宿 in the name, Chinese and original
		for (ForegroundColorSpan span : spans)
			assertEquals("新宿", name.subSequence(name.getSpanStart(span), name.getSpanEnd(span)).toString());

		// The click must start ShopDetailActivity with the row's ShopData under "shop_data",
		// compared here by _id.
		list.performItemClick(row, 0, 0);
		Intent detail = shadowOf(search).getNextStartedActivity();
		assertEquals(ShopDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(results().get(0).get_id(), ((ShopData) detail.getSerializableExtra("shop_data")).get_id());

		// A keyword with no match swaps the list for the empty view.
		searchFor("没有这家店");
		assertEquals(View.VISIBLE, visibility(R.id.flEmpty));
		assertEquals(View.GONE, visibility(R.id.lvSearchResult));
	}

	@Test
	public void historyKeepsTheTenNewestSearchesAgainAndClearsAfterAsking() throws Exception {
		// Times 1 to 10 make 旧10 the newest and 旧1 the oldest, and ten entries already fill the
		// limit.
		for (int i = 1; i <= 10; i++) { // ten earlier searches
			SearchHistoryData old = new SearchHistoryData();
			old.setText("旧" + i);
			old.setTime(i);
			old.setType(SearchHistoryData.TYPE_SHOP_SEARCH);
			DatabaseManager.getInstance().saveSearchHistory(old);
		}
		open();
		assertEquals(10, history().size());
		assertEquals("旧10", history().get(0));

		// A new search goes to the top and pushes out 旧1, the oldest, so both the list and the
		// stored rows stay at 10.
		searchFor("银座");
		assertEquals(10, history().size());
		assertEquals("银座", history().get(0));
		assertEquals("旧10", history().get(1));
		assertTrue(!history().contains("旧1"));
		assertEquals(10, DatabaseManager.getInstance().getSearchHistoryByType(SearchHistoryData.TYPE_SHOP_SEARCH).size());

		ListView historyList = search.findViewById(R.id.lvHistory);
		// Position 1 is 旧10, below 银座; tapping it fills the edit text and runs the search again.
		historyList.performItemClick(null, 1, 1);
		settle();
		assertEquals("旧10", ((EditText) search.findViewById(R.id.actionbar_search_edittext)).getText().toString());
		assertEquals("旧10", lastList().getString("selectName"));
		assertEquals(0, history().lastIndexOf("旧10")); // moved to the top, not listed twice

		// Clearing first shows a confirm dialog; only tvRight's click empties the stored history
		// and hides the list.
		search.findViewById(R.id.tvClear).performClick();
		assertEquals(search.getString(R.string.delete_history_search),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle)).getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.tvRight).performClick();
		assertEquals(0, history().size());
		assertEquals(View.GONE, visibility(R.id.lvHistory));
		assertEquals(0, DatabaseManager.getInstance().getSearchHistoryByType(SearchHistoryData.TYPE_SHOP_SEARCH).size());
	}
}
