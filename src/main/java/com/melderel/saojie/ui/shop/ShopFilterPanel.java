/*
 * Runs the dropdown filter bar above the shop list. Four panels (district with trading areas, shop
 * type, sort, filter) share one shadow view and one set of selection fields. togglePanel opens a
 * panel behind a fading shadow and closePanel hides it. The click listeners in this package write
 * the selected indices straight into the package-private fields, then call filterListener and
 * closePanel. The idle flag is false while a shadow fade runs, and both calls do nothing until an
 * animation listener sets it back. The build and get methods turn the committed selections into
 * request values.
 */
package com.melderel.saojie.ui.shop;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.base.lib.util.AppLog;
import com.base.lib.util.InputMethodUtils;
import com.melderel.saojie.R;
import com.melderel.saojie.data.DatabaseManager;
import com.melderel.saojie.entity.DistrictData;
import com.melderel.saojie.entity.FilterShopTypeData;
import com.melderel.saojie.entity.ShopTypeData;
import com.melderel.saojie.ui.adapter.FilterLeftAdapter;
import com.melderel.saojie.ui.adapter.FilterRightAdapter;
import com.melderel.saojie.ui.home.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopFilterPanel {

	/**
	 * Filled by ViewUtils.inject in the constructor, which must run before the shadow gets its
	 * click listener.
	 */
	@ViewInject(R.id.shadow)
	View shadow;

	/**
	 * Supplies the context for resources. Its context is cast to MainActivity in showShadow and
	 * hideShadow, and any other context only logs an error there.
	 */
	private ViewGroup parent;

	private View nearbyPanel;
	private ListView districtList;
	private FilterLeftAdapter districtAdapter;
	private ListView tradingAreaList;
	private FilterRightAdapter tradingAreaAdapter;

	private View typePanel;
	private GridView typeGrid;
	FilterTypeAdapter typeAdapter;
	/**
	 * Width of one of four grid columns, also read by FilterTypeAdapter for the divider height.
	 */
	int columnWidth;

	private View sortPanel;
	FilterRightAdapter sortAdapter;

	private View filterPanel;

	/**
	 * Indexed by togglePanel: 0 is nearby, 1 type, 2 sort and 3 filter.
	 */
	private View[] panels;

	/**
	 * Index into panels of the open panel, or -1 when all are closed.
	 */
	private int expandedPanel = -1;
	/**
	 * False while a shadow fade runs; togglePanel and closePanel return early until the end
	 * listener resets it.
	 */
	boolean idle = true;

	/**
	 * The constructor and resetFilters put the built-in nearby entry at index 0, with database
	 * districts after it.
	 */
	List<DistrictData> districts = new ArrayList<DistrictData>();
	private List<String> districtNames = new ArrayList<String>();
	private List<String> tradingAreaNames = new ArrayList<String>();
	/**
	 * selectedDistrict is the committed district that buildDistrictJson reads, while
	 * selectedDistrictPos is the one shown in the left list. They differ while the user browses a
	 * district without picking one of its trading areas.
	 */
	int selectedDistrict = 0;
	int selectedDistrictPos = 0;
	int selectedTradingArea = 0;

	private int pendingIndex = 0;

	private ShopTypeData shopType;
	private ArrayList<FilterShopTypeData> subTypes = new ArrayList<FilterShopTypeData>();
	int selectedSubType = 0;

	private ArrayList<String> sortNames = new ArrayList<String>();
	int selectedSort = 0;

	private ArrayList<FilterShopTypeData> filterItems = new ArrayList<FilterShopTypeData>();
	int selectedFilter;

	/**
	 * May be null, and every caller checks for null before using it.
	 */
	FilterPanelListener filterListener;

	public ShopFilterPanel(ViewGroup parent) {
		this.parent = parent;
		ViewUtils.inject(this, parent);

		// Add Nearby district
		DistrictData nearbyDistrict = new DistrictData();
		nearbyDistrict.setName(parent.getContext().getString(
				R.string.nearby));
		String[] nearbyNames = parent.getContext().getResources()
				.getStringArray(R.array.filter_nearby);
		ArrayList<String> nearbyAreas = new ArrayList<String>();
		// The nearby trading areas come from filter_nearby. buildDistrictJson reads
		// filter_nearby_data at the same index, so positions in the two arrays correspond.
		for (String name : nearbyNames) {
			nearbyAreas.add(name);
		}
		nearbyDistrict.setTradingArea(nearbyAreas);
		districts.add(nearbyDistrict);

		// Add districts
		districts.addAll(DatabaseManager.getInstance().getDistricts());

		nearbyPanel = parent.findViewById(R.id.llFilterNearby);
		districtList = (ListView) nearbyPanel.findViewById(R.id.lvLeft);
		districtAdapter = new FilterLeftAdapter(parent.getContext(), 0,
				districtNames);
		districtList.setAdapter(districtAdapter);
		districtList.setOnItemClickListener(new DistrictClickListener(this));
		tradingAreaList = (ListView) nearbyPanel.findViewById(R.id.lvRight);
		tradingAreaAdapter = new FilterRightAdapter(parent.getContext(), 0,
				tradingAreaNames);
		tradingAreaList.setAdapter(tradingAreaAdapter);
		tradingAreaList
				.setOnItemClickListener(new TradingAreaClickListener(this));
		// Needs both list adapters built and districts non-empty; the nearby entry ensures index 0
		// exists.
		refreshLists();

		// Set up Type adapter
		typePanel = parent.findViewById(R.id.llFilterType);
		typePanel.getLayoutParams().height = InputMethodUtils.dpToPx(
				parent.getContext(), 250.0F);
		typeGrid = (GridView) typePanel.findViewById(R.id.gridview);
		typeAdapter = new FilterTypeAdapter(this, parent.getContext(), subTypes);
		typeGrid.setAdapter(typeAdapter);
		// Splits the screen width minus 13 dp into four columns. For example, a 1080 px screen
		// where 13 dp converts to 39 px gives (1080 - 39) >> 2 = 260 px.
		columnWidth = ((InputMethodUtils.getScreenWidth(parent.getContext()) - InputMethodUtils
				.dpToPx(parent.getContext(), 13.0F)) >> 2);
		typeGrid.setColumnWidth(columnWidth);
		typeGrid.setOnItemClickListener(new ShopTypeClickListener(this));
		// Needs typeAdapter to exist already. It leaves subTypes holding only the first reference
		// type.
		setShopType(null);

		// Set up Sort panel
		sortPanel = parent.findViewById(R.id.llFilterSort);
		ListView sortList = (ListView) sortPanel.findViewById(R.id.lvSort);
		String[] sortTypes = parent.getContext().getResources()
				.getStringArray(R.array.filter_sort);
		sortNames = new ArrayList<String>(Arrays.asList(sortTypes));
		sortAdapter = new FilterRightAdapter(parent.getContext(), 0, sortNames);
		// selectedSort is still 0 here, so the first sort entry starts out marked.
		if (selectedSort >= 0) {
			sortAdapter.setSelection(true, selectedSort);
		}
		sortList.setOnItemClickListener(new SortClickListener(this));
		sortList.setAdapter(sortAdapter);

		// Set up Filter adapter
		filterPanel = parent.findViewById(R.id.llFilterFilter);
		filterPanel.getLayoutParams().height = InputMethodUtils.dpToPx(
				parent.getContext(), 250.0F);
		GridView filterGrid = (GridView) filterPanel.findViewById(R.id.gvFilter);
		// Seven filter items with ids 0 to 6 and generated names fill the filter grid.
		for (int i = 0; i < 7; i++) {
			FilterShopTypeData item = new FilterShopTypeData();
			item.set_id(String.valueOf(i));
			item.setName("类型" + i);
			filterItems.add(item);
		}
		FilterTypeAdapter filterAdapter = new FilterTypeAdapter(this,
				parent.getContext(), filterItems);
		filterGrid.setAdapter(filterAdapter);
		columnWidth = ((InputMethodUtils.getScreenWidth(parent.getContext()) - InputMethodUtils
				.dpToPx(parent.getContext(), 13.0F)) >> 2);
		filterGrid.setColumnWidth(columnWidth);
		filterGrid.setOnItemClickListener(new FilterItemClickListener(this,
				filterAdapter));

		// Add panels to array
		panels = new View[] { nearbyPanel, typePanel, sortPanel, filterPanel };

		// Shadow click
		shadow.setOnClickListener(new ShadowClickListener(this));
	}

	public int getSelectedDistrict() {
		return selectedDistrict;
	}

	/**
	 * Opens the panel at index, which must be 0 to 3. Opening from the closed state fades the
	 * shadow in and animates the panel. Switching from another open panel hides the others at once
	 * and shows the new one with no shadow change.
	 */
	public void togglePanel(int index) {
		// Ignore duplicated clicks
		if (!idle || (expandedPanel == index)) {
			return;
		}

		// Display the panel
		if (expandedPanel == -1) {
			showShadow();
			showView(panels[index]);
		} else {
			hideAllPanels();
			panels[index].setVisibility(View.VISIBLE);
		}

		// The district and trading area lists are rebuilt whenever any panel opens.
		refreshLists();

		expandedPanel = index;
	}

	/**
	 * Replaces subTypes with the names of the type's subType entries, or with none for a null type
	 * or null subType. syncWithSubTypes then orders them by the reference list and puts the first
	 * reference type in front. selectedSubType is left as it is.
	 */
	public void setShopType(ShopTypeData type) {
		shopType = type;
		subTypes.clear();
		if (shopType != null && shopType.subType != null) {
			for (int i = 0; i < shopType.subType.size(); i++) {
				FilterShopTypeData item = new FilterShopTypeData();
				item.setName(shopType.subType.get(i).name);
				subTypes.add(item);
			}
		}
		typeAdapter.syncWithSubTypes();
		typeAdapter.notifyDataSetChanged();
	}

	public void setFilterListener(FilterPanelListener l) {
		filterListener = l;
	}

	/**
	 * Hides the open panel and the shadow, marks nothing as open and tells the listener. It is
	 * ignored while a fade runs or when nothing is open. With anim true, idle stays false until
	 * the fade-out ends, so a quick second toggle is dropped.
	 */
	public void closePanel(boolean anim) {
		if (!idle || (expandedPanel == -1)) {
			return;
		}
		hideShadow(anim);
		// Must run before expandedPanel is cleared, because it uses that value to index panels.
		hideView(panels[expandedPanel], anim);
		expandedPanel = -1;
		if (filterListener != null) {
			filterListener.onFilterClosed();
		}
	}

	/**
	 * Builds the location filter from the committed selection. A database district (index above 0)
	 * gives a type plus the selected trading area as data; with no areas it gives the other type
	 * literal with the district name. The nearby district with an area above 0 gives only a type,
	 * read from filter_nearby_data at that area index. Nearby with area 0, or a JSONException,
	 * returns null.
	 */
	public JSONObject buildDistrictJson() {
		JSONObject object = new JSONObject();
		DistrictData district = districts.get(selectedDistrict);
		if (selectedDistrict > 0) {
			try {
				object.put("type", "商圈");
				if (district.getTradingArea() != null
						&& district.getTradingArea().size() > 0) {
					object.put("data",
							district.getTradingArea().get(selectedTradingArea));
				} else {
					// Replaces the type put just above, since JSONObject.put overwrites an
					// existing key.
					object.put("type", "区域");
					object.put("data", district.getName());
				}
				return object;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (selectedTradingArea > 0) {
			try {
				object.put("type", parent.getResources().getStringArray(
						R.array.filter_nearby_data)[selectedTradingArea]);
				return object;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Returns null for selection 0. Otherwise it returns an array with one object holding the
	 * fixed mainType literal and a one-element subType array. For example, selection 2 gives
	 * [{"mainType":..., "subType":[name of item 2 in typeAdapter]}]. A JSONException also gives
	 * null.
	 */
	public JSONArray buildSubTypeJson() {
		JSONArray array = null;
		if (selectedSubType == 0) {
			array = null;
		} else {
			array = new JSONArray();
			JSONObject object = new JSONObject();
			try {
				object.put("mainType", "购物");
				JSONArray subArray = new JSONArray();
				FilterShopTypeData item = (FilterShopTypeData) typeAdapter
						.getItem(selectedSubType);
				subArray.put(item.getName());
				object.put("subType", subArray);
				array.put(object);
			} catch (JSONException e) {
				e.printStackTrace();
				array = null;
			}
		}
		return array;
	}

	/**
	 * Maps selectedSort 0, 1 and 2 to "smart", "short" and "hot"; any other value gives an empty
	 * string.
	 */
	public String getSortParam() {
		switch (selectedSort) {
		case 0:
			return "smart";
		case 1:
			return "short";
		case 2:
			return "hot";
		}
		return "";
	}

	/**
	 * True when a nearby area other than index 0 is committed, or when sort 1 is chosen. For
	 * example, district 0 with area 2 gives true, and district 3 with sort 0 gives false.
	 */
	public boolean isNearbyFilter() {
		if ((selectedDistrict == 0 && selectedTradingArea > 0)
				|| (selectedSort == 1)) {
			return true;
		} else {
			return false;
		}
	}

	public int getSelectedSort() {
		return selectedSort;
	}

	/**
	 * Rebuilds districts the same way the constructor does, from nearby plus database entries, and
	 * returns the district, area, type and sort selections to 0. It does not call refreshLists;
	 * that happens on the next togglePanel.
	 */
	public void resetFilters() {
		districts.clear();
		// Add Nearby district
		DistrictData nearbyDistrict = new DistrictData();
		nearbyDistrict.setName(parent.getContext().getString(
				R.string.nearby));
		String[] nearbyNames = parent.getContext().getResources()
				.getStringArray(R.array.filter_nearby);
		ArrayList<String> nearbyAreas = new ArrayList<String>();
		for (String name : nearbyNames) {
			nearbyAreas.add(name);
		}
		nearbyDistrict.setTradingArea(nearbyAreas);
		districts.add(nearbyDistrict);

		// Add districts
		districts.addAll(DatabaseManager.getInstance().getDistricts());
		selectedDistrict = 0;
		selectedDistrictPos = 0;
		selectedTradingArea = 0;
		selectedSubType = 0;
		setShopType(null);
		typeAdapter.notifyDataSetChanged();
		selectedSort = 0;
		sortAdapter.setSelection(true, selectedSort);
		sortAdapter.notifyDataSetChanged();
	}

	/**
	 * Keeps only the entry at index 0. It collects entries 1 onward into a separate list first,
	 * then removes each one by object.
	 */
	public void removeExtraDistricts() {
		if (districts.size() > 1) {
			List<DistrictData> toRemove = new ArrayList<DistrictData>();
			for (int i = 1; i < districts.size(); i++) {
				toRemove.add(districts.get(i));
			}
			for (DistrictData dist : toRemove) {
				districts.remove(dist);
			}
		}
	}

	public int getExpandedPanel() {
		return expandedPanel;
	}

	public boolean isShadowBusy() {
		return (!idle);
	}

	/**
	 * Starts the filter_show animation and makes the view visible in the same call; idle is not
	 * touched.
	 */
	private void showView(View view) {
		Animation show = AnimationUtils.loadAnimation(parent.getContext(),
				R.anim.filter_show);
		view.startAnimation(show);
		view.setVisibility(View.VISIBLE);
	}

	private void hideView(View view, boolean anim) {
		if (anim) {
			Animation hide = AnimationUtils.loadAnimation(parent.getContext(),
					R.anim.filter_hide);
			view.startAnimation(hide);
			// The listener is attached after startAnimation. It still gets the end callback,
			// because the animation runs on later frames.
			hide.setAnimationListener(new HideViewAnimationListener(this, view));
		} else {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * With anim true the shadow fades out over 400 ms. False hides it at once and marks the panel
	 * idle.
	 */
	private void hideShadow(boolean anim) {
		if (anim) {
			// Made visible first, so the fade has something to show even if the shadow was hidden.
			shadow.setVisibility(View.VISIBLE);
			AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
			fadeOut.setDuration(400);
			shadow.startAnimation(fadeOut);
			// Stays false until ShadowHideAnimationListener sets it back.
			idle = false;
			fadeOut.setAnimationListener(new ShadowHideAnimationListener(this));
		} else {
			shadow.setVisibility(View.GONE);
			idle = true;
		}

		// Mirrors the hide on MainActivity. Any other context type throws ClassCastException,
		// which is caught and only logged.
		try {
			((MainActivity) parent.getContext()).hideShadow(anim);
		} catch (Exception e) {
			AppLog.error("MainActivity", "show shadow error");
		}
	}

	/**
	 * Copies the district names into the list behind districtAdapter, highlights the one at
	 * selectedDistrictPos, and lists that district's trading areas. The area selection is marked
	 * only when the shown district is the committed one. For example, with district 2 and area 1
	 * committed and district 4 tapped, the left list highlights 4 and the right list shows
	 * district 4's areas with the selection flag false.
	 */
	final void refreshLists() {
		// Refresh the district list
		List<String> districts = new ArrayList<String>();
		for (DistrictData dist : this.districts) {
			districts.add(dist.getName());
		}
		// Cleared and refilled in place, because the adapters were given these same list objects.
		districtNames.clear();
		districtNames.addAll(districts);
		districtAdapter.setSelected(districts.get(selectedDistrictPos));
		districtAdapter.notifyDataSetChanged();

		// Refresh the trading area list
		List<String> tradingAreas = this.districts.get(selectedDistrictPos)
				.getTradingArea();
		tradingAreaNames.clear();
		// With null areas the right list stays empty and setSelection is not called.
		if (tradingAreas != null) {
			tradingAreaNames.addAll(tradingAreas);
			tradingAreaAdapter.setSelection(
					selectedDistrictPos == selectedDistrict,
					selectedTradingArea);
		}
		tradingAreaAdapter.notifyDataSetChanged();
	}

	/**
	 * Hides all four panels at once without animation, used when switching from one open panel to
	 * another.
	 */
	private void hideAllPanels() {
		for (View panel : this.panels) {
			panel.setVisibility(View.GONE);
		}
	}

	/**
	 * Fades the shadow from 0 to 1 over 400 ms and marks the panel busy until
	 * ShadowShowAnimationListener runs. It also asks MainActivity to fade in its own shadow; a
	 * failed cast is caught and logged.
	 */
	private void showShadow() {
		shadow.setVisibility(View.VISIBLE);
		AlphaAnimation anim = new AlphaAnimation(0, 1);
		anim.setDuration(400);
		shadow.startAnimation(anim);
		idle = false;
		anim.setAnimationListener(new ShadowShowAnimationListener(this));

		// Show shadow on MainActivity as well
		try {
			((MainActivity) parent.getContext()).fadeInShadow();
		} catch (Exception e) {
			AppLog.error("MainActivity", "show shadow error");
		}
	}
}
