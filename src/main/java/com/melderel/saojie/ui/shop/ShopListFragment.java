/*
 * Builds the filter bar and paged list, then loadShopList assembles a JSON request and sends it
 * with ShopListCallback. The request uses pageIndex, the stored city and country, and either the
 * viewed shop's location and types (types 0 and 1) or the stored position and the panel's filters
 * (other types). ShopListCallback fills the shared shopList and toggles load-more, and the
 * refresh, load-more, filter and location callbacks call back into loadShopList. The
 * package-private fields are the state those callbacks share, and onCreate must read the arguments
 * before onCreateView builds views from listType.
 */
package com.melderel.saojie.ui.shop;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.base.lib.net.ApiClient;
import com.base.lib.util.InputMethodUtils;
import com.melderel.saojie.R;
import com.melderel.saojie.data.DatabaseManager;
import com.melderel.saojie.entity.ShopData;
import com.melderel.saojie.entity.ShopListEntity;
import com.melderel.saojie.ui.DefaultFragment;
import com.melderel.saojie.ui.adapter.ShopListAdapter;
import com.melderel.saojie.ui.custom.AutoLoadingMoreListView;
import com.melderel.saojie.ui.custom.FilterItemView;
import com.melderel.saojie.util.LocationHelper;
import com.melderel.saojie.util.UserPrefs;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paged shop list with pull-to-refresh, load-more and up to three filters. listType comes from the
 * "type" argument and stays -1 without arguments.
 */
public class ShopListFragment extends DefaultFragment implements View.OnClickListener {

    /**
     * Shop being viewed, from the "shop_data" argument. Types 0 and 1 send its location, and
     * ShopListCallback drops it from the results by id.
     */
    ShopData shopData;

    /**
     * Kept as one list object because the adapter holds a reference to it. Callers change it only
     * through clear and addAll.
     */
    List<ShopData> shopList = new ArrayList<>();
    /**
     * Types from the "shop_type" argument, sent as selectType for list type 1 only.
     */
    private List<ShopData.ShopDetailType> shopTypes; //该店分类信息集合

    private ShopListAdapter adapter;
    ShopFilterPanel filterPanel;
    PtrClassicFrameLayout refreshLayout;

    AutoLoadingMoreListView listView;

    private View networkErrorView;
    private View loadingView;
    private View gpsErrorView;

    /**
     * One view per filter, where index 0 is district, 1 is category and 2 is sort. The index
     * matches the panel index stored in each item's tag.
     */
    FilterItemView[] filterItems;
    /**
     * Must not exceed the length of R.array.filter_shop, which supplies one label per item.
     */
    int filterCount = 3; //地区、分类、排序 三个筛选

    int listType = -1;  //列表类型, 由参数 type 传入
    /**
     * Page requested next; at 0 the response replaces the list instead of appending to it.
     */
    int pageIndex = 0;
    /**
     * Cleared while the user has a sub type chosen, so a response does not overwrite the category
     * filter.
     */
    boolean updateFilterFromResult = true;

    private void bindListListeners() {
        listView.setOnLoadingMoreListener(new LoadMoreCallback(this));
    }

    /**
     * Package-private so ShopListCallback can redraw after changing shopList.
     */
    final void notifyAdapterChanged() {
        adapter.notifyDataSetChanged();
    }

    private void initListView(View rootView) {

        loadingView = rootView.findViewById(R.id.flLoading);
        networkErrorView = rootView.findViewById(R.id.rlNetworkError);
        gpsErrorView = rootView.findViewById(R.id.rlGPSError);

        listView = (AutoLoadingMoreListView) rootView.findViewById(R.id.listview);

        // The adapter shares shopList, so changes to the list only show after
        // notifyDataSetChanged.
        adapter = new ShopListAdapter(getActivity(), 0, shopList);
        listView.setAdapter(adapter);
        // Load-more stays off until a first page succeeds and resets it.
        listView.disableLoadMore();

        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.ptrLayout);
        refreshLayout.setPtrHandler(new ShopRefreshHandler(this));
        refreshLayout.setLastUpdateTimeRelateObject(this);
        adapter.notifyDataSetChanged();
    }

    private void initFilterViews(ViewGroup rootView) {
        // The bar is filled in code, with items and dividers appended to R.id.llContent in order.
        LinearLayout filterLayout = (LinearLayout) rootView.findViewById(R.id.llContent);
        // Types 0 and 1 hide the filter bar, but the items are still built because the callbacks
        // index filterItems.
        if (listType == 0 || listType == 1) {
            filterLayout.setVisibility(View.GONE);
        }
        filterItems = new FilterItemView[filterCount];
        for (int i = 0; i < filterCount; i++) {
            FilterItemView itemView = new FilterItemView(getActivity());
            // Type 2 hides the district item and sends the "trading_area" argument instead.
            if (listType == 2 && i == 0) {
                itemView.setVisibility(View.GONE);
            }
            filterItems[i] = itemView;
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            itemView.setText(getActivity().getResources().getStringArray(R.array.filter_shop)[i]);
            // Zero width with weight 1 shares the row evenly. Three visible items take a third
            // each, and with type 2's first item gone the other two take half each.
            itemParams.weight = 1;
            itemParams.gravity = Gravity.CENTER;
            filterLayout.addView(itemView, itemParams);

            // Dividers go only between items, so three items get two dividers, each 1px wide and
            // 20dp tall.
            if (i != filterCount - 1) {
                // 分隔线
                View divider = new View(getActivity());
                divider.setBackgroundColor(Color.parseColor("#b2b2b2"));
                LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(1, InputMethodUtils
                        .dpToPx(getActivity(), 20.0F));
                dividerParams.gravity = Gravity.CENTER_VERTICAL;
                filterLayout.addView(divider, dividerParams);
            }

            // ShopListFilterClickListener reads this tag as the panel index.
            itemView.setTag(i);
            itemView.setOnClickListener(new ShopListFilterClickListener(this));
        }

        // The panel is built on the same root view. For type 2 it drops its extra district
        // choices, because that type sends a fixed area instead.
        filterPanel = new ShopFilterPanel(rootView);
        if (listType == 2) {
            filterPanel.removeExtraDistricts();
        }
        filterPanel.setFilterListener(new FilterStateCallback(this));
    }

    void setLoadingVisible(boolean visible) {
        loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    void setNetworkErrorVisible(boolean visible) {
        networkErrorView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setGpsErrorVisible(boolean visible) {
        gpsErrorView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns true only when a location is already stored; it never loads the list itself.
     * Otherwise it shows the GPS error and, where allowed, asks for a location whose callback
     * reloads the list.
     */
    private boolean checkLocationAndLoad(boolean showLoading) {
        // With a stored location, this ends the refresh header and hides the GPS error so the
        // caller can go on to send the request.
        if (!UserPrefs.isLocationUnset()) {
            refreshLayout.refreshComplete();
            setGpsErrorVisible(false);
            return true;
        }
        // With location disabled, only the refresh header is ended, and the GPS error is shown
        // below.
        if (!LocationHelper.getInstance(getActivity()).isLocationEnabled()) {
            refreshLayout.refreshComplete();
        } else {
            // A location is requested only when the refresh was not started automatically; an
            // automatic refresh is just ended.
            if (!refreshLayout.isAutoRefresh()) {
                LocationHelper.getInstance(getActivity()).requestLocation(false,
                        new ShopListLocationCallback(this, showLoading));
            } else {
                refreshLayout.refreshComplete();
            }
        }
        setGpsErrorVisible(true);
        return false;
    }

    void loadShopList(boolean showLoading) {
        // A stored location is required only while the nearby filter is active; without one the
        // list is emptied.
        if (filterPanel != null && filterPanel.isNearbyFilter()) {
            // Returning early skips the request, so the list empties and the GPS error set by
            // checkLocationAndLoad stays visible.
            if (!checkLocationAndLoad(showLoading)) {
                shopList.clear();
                adapter.notifyDataSetChanged();
                return;
            }
        }

        // Reaching this line clears any GPS error an earlier check left on screen.
        setGpsErrorVisible(false);

        JSONObject json = new JSONObject();
        try {
            // pageIndex is sent as it is, so the first page goes out as "page": 0.
            json.put("page", pageIndex);
            // Page size 20; ShopListCallback treats a shorter page as the last one.
            json.put("count", 20);
            // The city is sent by name, looked up from the stored city id.
            json.put("city", DatabaseManager.getInstance().getCity(UserPrefs.getCityId()).getCityName());
            json.put("country", UserPrefs.getCountry());
            // Sent as false for every list type.
            json.put("onlyCoupons", false);

			if (listType == 1) {
				// 如果有坐标,则传递
                if (shopData != null && shopData.location != null && shopData.location.size() > 1) {
                    JSONArray location = new JSONArray();
                    location.put(shopData.location.get(0));
                    location.put(shopData.location.get(1));
                    json.put("location", location);
                }

                //主分类和子分类
                JSONArray subArray = new JSONArray();
                if (shopTypes != null) {
                    // Each type becomes {"mainType": ..., "subType": [...]}, with subType left out
                    // when null. With no types, an empty selectType array is still sent.
                    for (ShopData.ShopDetailType item : shopTypes) {
                        JSONObject subJson = new JSONObject();
                        subJson.put("mainType", item.mainType);
                        if (item.subType != null) {
                            JSONArray sArray = new JSONArray();
                            for (String sub : item.subType) {
                                sArray.put(sub);
                            }
                            subJson.put("subType", sArray);
                        }
                        subArray.put(subJson);
                    }
                }
                json.put("selectType", subArray);

                //定位方式选择“搜索半径”
                JSONObject position = new JSONObject();
                // The value travels as the string "5000", not as a number.
                position.put("type", "5000");
                json.put("selectLocation", position);
            } else if (listType == 0) {
                // Type 0 sends no filters, only the shop's location and a fixed "short"
                // selectSmart.
                if (shopData != null && shopData.location != null && shopData.location.size() > 1) {
                    JSONArray location = new JSONArray();
                    location.put(shopData.location.get(0));
                    location.put(shopData.location.get(1));
                    json.put("location", location);
                }

                //智能
                json.put("selectSmart", "short");
            } else {
                // The stored position is sent only when neither coordinate is "0", as longitude
                // then latitude.
                if (!(UserPrefs.getLatitude().equals("0") || UserPrefs.getLongitude().equals("0"))) {
                    JSONArray location = new JSONArray();
                    location.put(Double.valueOf(UserPrefs.getLongitude()));
                    location.put(Double.valueOf(UserPrefs.getLatitude()));
                    json.put("location", location);
                }

                //排序
                String sort = filterPanel.getSortParam();
                if (!TextUtils.isEmpty(sort)) {
                    json.put("selectSmart", sort);
                }

                //选择地区
                JSONObject mJson;
                // Type 2 ignores the district panel and always sends the "trading_area" argument.
                // Arguments exist for this type, because listType 2 can only come from them.
                if (listType == 2) {
                    mJson = new JSONObject();
                    mJson.put("type", "商圈");
                    mJson.put("data", getArguments().getString("trading_area"));
                } else {
                    mJson = filterPanel.buildDistrictJson();
                }
                // A null result from the panel leaves the key out of the request.
                if (mJson != null) {
                    json.put("selectLocation", mJson);
                }

                //选择分类
                JSONArray mArray = filterPanel.buildSubTypeJson();
                // A sub type filter also turns off updateFilterFromResult, so the response keeps
                // the panel's shop type as it is. With no sub type, responses may set it again.
                if (mArray != null) {
                    json.put("selectType", mArray);
                    updateFilterFromResult = false;
                } else {
                    updateFilterFromResult = true;
                }
            }
        } catch (JSONException e) {
            // After a JSONException the request still goes out, carrying whatever keys were put
            // before the failure.
            e.printStackTrace();
        }

        // Start time is passed on so the callback can log how long the request took.
        long start = System.currentTimeMillis();
        // The loading view shown here is hidden only by ShopListCallback, on success or on error.
        if (showLoading) {
            setLoadingVisible(true);
        }

        ApiClient.sendJsonRequest(getActivity(), "http://app.service.example:8081/app/shop/getList/", json,
                new ShopListCallback(this, getActivity(), ShopListEntity.class, false, 0, 0, start));
    }

    /**
     * Does nothing before onCreateView has built the panel.
     */
    public void dismissFilterMenu() {
        if (filterPanel != null) {
            filterPanel.closePanel(false);
        }
    }

    /**
     * pageIndex must be 0 before loading so the response replaces the list instead of appending to
     * it.
     */
    public void resetAndReload() {
        // Clearing here empties the screen at once instead of waiting for the response.
        shopList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (filterPanel != null) {
            filterPanel.resetFilters();
        }
        // Labels go back to the R.array.filter_shop defaults with no highlight, matching the reset
        // panel.
        if (filterItems != null) {
            for (int i = 0; i < filterItems.length; i++) {
                filterItems[i].setHighlight(false);
                filterItems[i].setText(getResources().getStringArray(R.array.filter_shop)[i]);
            }
        }
        pageIndex = 0;
        // listView is used without a null check, so this must be called after onCreateView.
        listView.enableLoadMore();
        loadShopList(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Filters come first because loadShopList reads filterPanel; the list view must exist
        // before the first load.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_shop_list, container, false);
        initFilterViews(rootView);
        initListView(rootView);
        bindListListeners();
        loadShopList(true);
        return rootView;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments listType stays -1 and loadShopList takes its general branch, which
        // uses the stored position and the panel's filters.
        if (getArguments() != null) {
            // "shop_type" and "shop_data" are used only by list types 1 and 0.
            shopTypes = (List<ShopData.ShopDetailType>) getArguments().get("shop_type");
            // getInt returns 0 when "type" is missing from a non-null bundle, which selects type
            // 0.
            listType = getArguments().getInt("type");
            shopData = (ShopData) getArguments().getSerializable("shop_data");
        }
    }

    @Override
    public void onClick(View v) {
        // No view id is handled, so every click falls through to default and is ignored.
        switch (v.getId()) {
            default:
                break;
        }
    }
}
