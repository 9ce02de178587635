/*
 * Shows a paged list of shops with coupons, shaped by the "type" argument, which becomes listType
 * and selects the filters and request fields. loadShops builds the JSON request from listType, the
 * filter menu, user preferences and the page field. ShopCouponListCallback writes the results back
 * into shops, the list view and the refresh layout. ShopCouponListLoadMoreListener increments page
 * and ShopCouponListRefreshHandler resets it to 0. onCreate must read the arguments before
 * onCreateView builds the tabs, views and listeners and sends the first request.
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
import com.melderel.saojie.entity.HotCouponListEntity;
import com.melderel.saojie.entity.ShopData;
import com.melderel.saojie.entity.ShopListEntity;
import com.melderel.saojie.ui.DefaultFragment;
import com.melderel.saojie.ui.adapter.ShopCouponListAdapter;
import com.melderel.saojie.ui.custom.AutoLoadingMoreListView;
import com.melderel.saojie.ui.custom.FilterItemView;
import com.melderel.saojie.util.LocationHelper;
import com.melderel.saojie.util.UserPrefs;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopCouponListFragment extends DefaultFragment implements View.OnClickListener{
    /**
     * Built in initFilterTabs; loadShops reads its nearby state, sort parameter, district and
     * sub-type choices.
     */
    ShopFilterPanel filterMenu;
    /**
     * One tab per tabCount slot, each tagged with its index and given its own
     * FilterTabClickListener.
     */
    FilterItemView[] filterTabs;
    AutoLoadingMoreListView listView;
    PtrClassicFrameLayout refreshLayout;
    ShopData shopData;
    /**
     * Mutated in place by the callback and refreshList, while the adapter reads the same list.
     */
    List<ShopData> shops = new ArrayList<>();

    /**
     * Stays -1 until onCreate reads "type". Values 0 and 1 hide the tab row and send shopData's
     * location, 2 takes its district from the trading_area argument, 3 filters by hotCoupon, and
     * any other value uses the filter menu.
     */
    int listType = -1;
    private ShopCouponListAdapter adapter;
    private View loadingView;
    private View networkErrorView;
    private View gpsErrorView;
    /**
     * Zero-based page sent with each request; at 0 the callback replaces the list instead of
     * appending to it.
     */
    int page = 0;
    /**
     * Fixed at 3 here, so R.array.filter_shop must hold at least three labels.
     */
    int tabCount = 3;
    /**
     * Set false when the request carries the menu's sub-type filter, and true again when it
     * carries none.
     */
    boolean useDefaultSort = true;

    private HotCouponListEntity.HotCouponData hotCoupon;
    private List<ShopData.ShopDetailType> shopTypes;

    private void setupListeners() {
        listView.setOnLoadingMoreListener(new ShopCouponListLoadMoreListener(this));
    }

    final void notifyAdapterChanged() {
        adapter.notifyDataSetChanged();
    }

    private void initViews(View view) {
        loadingView =  view.findViewById(R.id.flLoading);
        networkErrorView =  view.findViewById(R.id.rlNetworkError);
        gpsErrorView =  view.findViewById(R.id.rlGPSError);
        listView = (AutoLoadingMoreListView) view.findViewById(R.id.listview);
        adapter = new ShopCouponListAdapter(getActivity(), 0, shops);
        listView.setAdapter(adapter);
        // Load-more stays off until a first page succeeds, when the callback enables it.
        listView.disableLoadMore();

        refreshLayout = (PtrClassicFrameLayout)view.findViewById(R.id.ptrLayout);
        refreshLayout.setPtrHandler(new ShopCouponListRefreshHandler(this));
        refreshLayout.setLastUpdateTimeRelateObject(this);
    }

    private void initFilterTabs(ViewGroup view){
        LinearLayout llContent = (LinearLayout) view.findViewById(R.id.llContent);
        // Types 0 and 1 hide the whole tab row, though the tabs and the menu are still built.
        if(listType==0 || listType==1){
            llContent.setVisibility(View.GONE);
        }
        final int tabCount = this.tabCount;
        filterTabs = new FilterItemView[this.tabCount];
        for(int i=0; i<tabCount; ++i){
            FilterItemView itemView = new FilterItemView(getActivity());
            // Type 3 hides the second tab but keeps its slot in filterTabs, so the indices still
            // match the label array.
            if(listType==3 && i==1){
                itemView.setVisibility(View.GONE);
            }
            filterTabs[i] = itemView;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            itemView.setText(getActivity().getResources().getStringArray(R.array.filter_shop)[i]);
            params.weight=1;
            params.gravity = Gravity.CENTER;
            llContent.addView(itemView,params);

            // Adds a divider only between tabs, so 3 tabs get 2 dividers.
            if(i!=tabCount-1) {
                View line = new View(getActivity());
                line.setBackgroundColor(Color.parseColor("#b2b2b2"));
                LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(1,InputMethodUtils.dpToPx(getActivity(),20));
                lineParams.gravity= Gravity.CENTER_VERTICAL;
                llContent.addView(line, lineParams);
            }

            itemView.setTag(i);
            itemView.setOnClickListener(new FilterTabClickListener(this));
        }
        filterMenu = new ShopFilterPanel(view);
        filterMenu.setFilterListener(new FilterMenuCallback(this));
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
     * Returns whether a saved location exists. When none is saved, it shows the GPS error and
     * returns false. It either ends pull-to-refresh at once when location services are off, or
     * asks LocationHelper for a fix whose callback calls loadShops again with the same refresh
     * flag. With a saved location, it ends the refresh indicator and hides the GPS error before
     * the request is even sent.
     */
    private boolean ensureLocation(boolean refresh) {
        if(UserPrefs.isLocationUnset()) {
            if(!LocationHelper.getInstance(getActivity()).isLocationEnabled()) {
                refreshLayout.refreshComplete();
            } else {
                LocationHelper.getInstance(getActivity()).requestLocation(false,new ShopCouponListLocationCallback(this,refresh));
            }
            setGpsErrorVisible(true);
            return false;
        } else {
            refreshLayout.refreshComplete();
        }
        setGpsErrorVisible(false);
        return true;
    }

    /**
     * Sends one request for the current page. If the nearby filter is on and no location is saved,
     * it empties the list and stops, leaving the reload to the location callback. JSON errors are
     * only printed, so a partly built body is still sent.
     */
    void loadShops(boolean refresh) {
        if(filterMenu!=null && filterMenu.isNearbyFilter()) {
            if(!ensureLocation(refresh)) {
                shops.clear();
                adapter.notifyDataSetChanged();
                return;
            }
        }
        // Also hides the GPS error on paths that skip the location check.
        setGpsErrorVisible(false);

        HashMap<String,Object> params = new HashMap<>();
        JSONObject jsonParams = new JSONObject(params);
        try{
            jsonParams.put("page", page);
            // Page size 20; ShopCouponListCallback treats any shorter page as the last one.
            jsonParams.put("count", 20);
            // getCity must find the saved city id, because its name is read without a null check.
            jsonParams.put("city", DatabaseManager.getInstance().getCity(UserPrefs.getCityId()).getCityName());
            jsonParams.put("country", UserPrefs.getCountry());
            jsonParams.put("onlyCoupons", true);
            if(listType == 1){
                // Needs at least two coordinates, which are sent in their stored order as a
                // two-element array.
                if(shopData!=null && shopData.location!=null && shopData.location.size()>1) {
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(shopData.location.get(0));
                    jsonArray.put(shopData.location.get(1));
                    jsonParams.put("location", jsonArray);
                }
                // selectType is sent even when shopTypes is null, as an empty array.
                JSONArray jsonTypes = new JSONArray();
                if(shopTypes!=null){
                    for(ShopData.ShopDetailType shopType : shopTypes){
                        JSONObject jsonType = new JSONObject();
                        jsonType.put("mainType", shopType.mainType);
                        // subType is left out, not sent empty, when a type has none.
                        if(shopType.subType!=null) {
                            JSONArray subTypes = new JSONArray();
                            for (String subType : shopType.subType) {
                                subTypes.put(subType);
                            }
                            jsonType.put("subType", subTypes);
                        }
                        jsonTypes.put(jsonType);
                    }
                }
                jsonParams.put("selectType", jsonTypes);

                // Every type-1 request sends the same selectLocation with type "5000".
                JSONObject jsonDistance = new JSONObject();
                jsonDistance.put("type","5000");
                jsonParams.put("selectLocation",jsonDistance);
            }
            else if(listType == 0){
                if(shopData!=null && shopData.location!=null && shopData.location.size()>1) {
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(shopData.location.get(0));
                    jsonArray.put(shopData.location.get(1));
                    jsonParams.put("location", jsonArray);
                }
                // Type 0 sorts with the fixed value "short" and sends no type or district filter.
                jsonParams.put("selectSmart", "short");
            }
            else {
                // The saved coordinates are strings, and "0" in either one means no location.
                // Otherwise they go as doubles in longitude-then-latitude order, e.g. "1.5" and
                // "2.5" become [1.5, 2.5].
                if(!UserPrefs.getLatitude().equals("0") && !UserPrefs.getLongitude().equals("0")) {
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(Double.valueOf(UserPrefs.getLongitude()));
                    jsonArray.put(Double.valueOf(UserPrefs.getLatitude()));
                    jsonParams.put("location", jsonArray);
                }
                // An empty sort parameter leaves selectSmart out of the request.
                String param = filterMenu.getSortParam();
                if(!TextUtils.isEmpty(param))
                    jsonParams.put("selectSmart",param);

                //商圈
                if(listType==2){
                    // Type 2 takes its district from the trading_area argument instead of the
                    // menu, so getArguments must not be null here.
                    JSONObject jsonDistrict = new JSONObject();
                    jsonDistrict.put("type","商圈");
                    jsonDistrict.put("data",this.getArguments().getString("trading_area"));
                    if(jsonDistrict!=null) {
                        jsonParams.put("selectLocation", jsonDistrict);
                    }
                } else {
                    // A null from the menu means no district filter is sent.
                    JSONObject jsonDistrict = filterMenu.buildDistrictJson();
                    if(jsonDistrict!=null) {
                        jsonParams.put("selectLocation", jsonDistrict);
                    }
                }
                if(listType==3) {
                    // Type 3 always sends a single type whose only subtype is hotCoupon._id, so
                    // hotCoupon must have come from the arguments.
                    JSONArray jsonTypes = new JSONArray();
                    JSONObject jsonTypeObject = new JSONObject();
                    try{
                        jsonTypeObject.put("mainType","购物");
                        JSONArray subTypes = new JSONArray();
                        subTypes.put(hotCoupon._id);
                        jsonTypeObject.put("subType", subTypes);
                        jsonTypes.put(jsonTypeObject);
                    } catch(JSONException e) {e.printStackTrace();}
                    jsonParams.put("selectType", jsonTypes);
                } else {
                    // A null from the menu sends no type filter and keeps the default-sort path
                    // on.
                    JSONArray shopTypes = filterMenu.buildSubTypeJson();
                    if(shopTypes!=null){
                        jsonParams.put("selectType", shopTypes);
                        useDefaultSort = false;
                    } else {
                        useDefaultSort = true;
                    }
                }
            }
        }catch(JSONException e){e.printStackTrace();}

        // Taken before sending so the callback can log the elapsed time.
        long requestStartTime = System.currentTimeMillis();
        // Only calls with refresh true show loadingView; the callback hides it on both the success
        // and error paths.
        if(refresh)
            setLoadingVisible(true);
        ApiClient.sendJsonRequest(getActivity(), "http://app.shop.example:8081/app/shop/getList/",
                jsonParams, new ShopCouponListCallback(this,getActivity(),ShopListEntity.class,false,0,0,requestStartTime));
    }
    /**
     * Starts over from a fresh first page. It empties the list, clears the menu's choices and
     * restores each tab's label and highlight, then sets page to 0 and reloads with the loading
     * view shown. The adapter, the menu and the tabs are null-checked, but listView must already
     * exist.
     */
    public void refreshList() {
        shops.clear();
        if(adapter!=null)
            adapter.notifyDataSetChanged();
        if(filterMenu!=null)
            filterMenu.resetFilters();
        if(filterTabs!=null) {
            for(int i = 0; i < filterTabs.length; i++) {
                filterTabs[i].setHighlight(false);
                filterTabs[i].setText(getResources().getStringArray(R.array.filter_shop)[i]);
            }
        }
        page = 0;
        // Re-enabled here because a short last page may have turned it off.
        listView.enableLoadMore();
        loadShops(true);
    }

    public void dismissFilterMenu() {
        if(filterMenu!=null)
            filterMenu.closePanel(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup shopListFragment = (ViewGroup)inflater.inflate(R.layout.fragment_shop_coupon_list, container, false);
        // initFilterTabs runs before loadShops reads filterMenu, and initViews before loadShops
        // uses the adapter and refreshLayout.
        initFilterTabs(shopListFragment);
        initViews(shopListFragment);
        setupListeners();
        loadShops(true);
        return shopListFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null){
            // All arguments are optional; without them listType stays -1, and shopTypes, shopData
            // and hotCoupon stay null.
            shopTypes = (List<ShopData.ShopDetailType>)getArguments().get("shop_type");
            listType = getArguments().getInt("type");
            shopData = (ShopData) getArguments().getSerializable("shop_data");
            hotCoupon = (HotCouponListEntity.HotCouponData) getArguments().getSerializable("hot_coupon");
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
        }
    }
}
