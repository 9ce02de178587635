/*
 * Runs a shop keyword search. Until a search starts it shows up to ten stored search history
 * entries. A search then requests twenty shops per page from the shop list endpoint and shows them
 * in a list that can load more. keyword, page, the lists and the adapters are package-visible
 * state used by the listeners and SearchShopCallback created in bindListeners and requestShops.
 */
package com.melderel.saojie.ui.shop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.lib.net.ApiClient;
import com.base.lib.util.InputMethodUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melderel.saojie.R;
import com.melderel.saojie.data.DatabaseManager;
import com.melderel.saojie.entity.SearchHistoryData;
import com.melderel.saojie.entity.ShopData;
import com.melderel.saojie.entity.ShopListEntity;
import com.melderel.saojie.ui.LoadingActivity;
import com.melderel.saojie.ui.adapter.ShopListAdapter;
import com.melderel.saojie.ui.custom.AutoLoadingMoreListView;
import com.melderel.saojie.util.Analytics;
import com.melderel.saojie.util.UserPrefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索界面活动类。
 */
@ContentView(R.layout.activity_shop_search)
public class ShopSearchActivity extends LoadingActivity {
    
    /**
     * Last keyword accepted by search; it is set only for non-empty text.
     */
    String keyword;
    
    /**
     * Page index sent with each request; 0 is the first page.
     */
    int page = 0;
    
    @ViewInject(R.id.actionbar_search_edittext)
    EditText searchEdit;
    
    @ViewInject(R.id.lvHistory)
    private ListView historyList;
    
    SearchHistoryAdapter historyAdapter;
    
    List<SearchHistoryData> historyData = new ArrayList<SearchHistoryData>();
    
    @ViewInject(R.id.lvSearchResult)
    AutoLoadingMoreListView resultList;
    
    @ViewInject(R.id.flSearching)
    private View searchingView;
    
    @ViewInject(R.id.flEmpty)
    private View emptyView;
    
    @ViewInject(R.id.actionbar_btn_delete_all)
    ImageView deleteAllButton;
    
    ShopListAdapter resultAdapter;
    
    List<ShopData> resultData = new ArrayList<ShopData>();
    
    private TextView clearHistoryView;
    
    @Override
    public void finish() {
        super.finish();
        // Swaps in a fade-out exit animation, which on Android must be called right after finish
        // to replace the default transition.
        overridePendingTransition(R.anim.hold, R.anim.activity_fade_out);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        
        initViews();
        bindListeners();
    }
    
    public void onViewClick(View view) {
        switch (view.getId()) {
        // Cancel and the shadow area both close the screen.
        case R.id.cancel_search: // fall through
        case R.id.shadow:
            finish();
            break;
            
        case R.id.actionbar_btn_delete_all:
            // The delete button only clears the search field; stored history is not touched.
            searchEdit.setText("");
            break;

        }
    }
    
    /**
     * 获取数据，并填充到views中。
     */
    private void initViews() {

        View clearHistoryLayout = LayoutInflater.from(this)
                .inflate(R.layout.history_search_clear, null);
        clearHistoryView = (TextView) clearHistoryLayout.findViewById(R.id.tvClear);
        clearHistoryView.setOnClickListener(new DeleteHistoryClickListener(this));
        // The clear-history footer is added before setAdapter, because older ListView versions
        // reject addFooterView once an adapter is set.
        historyList.addFooterView(clearHistoryLayout);
        historyAdapter = new SearchHistoryAdapter(this, this, 0, historyData);
        historyList.setAdapter(historyAdapter);
        historyList.setOnItemClickListener(new SearchHistoryItemClickListener(this));
        
        // Posted so that focusing the field runs after onCreate returns, not during it.
        searchEdit.post(new FocusSearchRunnable(this));
        
        resultAdapter = new ShopListAdapter(this, 0, resultData);
        resultAdapter.setHighlightEnabled(true);
        resultList.setAdapter(resultAdapter);
        
        // Runs while history is still empty, so the list stays hidden until loadHistory has filled
        // it.
        setHistoryVisible(true);
        loadHistory();
    }
    
    /**
     * 从数据库中获取搜索记录。
     */
    final void loadHistory() {
        
        historyData.clear();
        
        historyData.addAll(DatabaseManager.getInstance().getSearchHistoryByType(SearchHistoryData.TYPE_SHOP_SEARCH));
        
        // Keeps at most ten entries: rows from index 10 on are deleted from the database and the
        // method reloads itself. Example: with 13 rows, indexes 10–12 are deleted, and if the
        // deletes succeed the reload finds 10 and stops.
        if (historyData.size() > 10) {
            for (int index = 10; index < historyData.size(); index++) {
                DatabaseManager.getInstance().deleteSearchHistory(historyData.get(index).getId());
            }
            
            loadHistory();
        }
        
        // The clear-history footer shows only when there is history. After a recursive reload this
        // line and the next two run again on the same data.
        clearHistoryView.setVisibility(historyData.size() > 0 ? View.VISIBLE : View.GONE);
        setHistoryVisible(true);
        historyAdapter.notifyDataSetChanged();
    }
    
    /**
     * 绑定事件监听器。
     */
    private void bindListeners() {
        
        searchEdit.addTextChangedListener(new ShopSearchTextWatcher(this));
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        resultList.setOnLoadingMoreListener(new ShopSearchLoadMoreListener(this));
        resultList.setOnItemClickListener(new ShopItemClickListener(this));
    }
    
    /**
     * 设置搜索记录显示/隐藏。
     * @param visible 是否显示。
     */
    private void setHistoryVisible(boolean visible) {
        
        // Even when asked to show, an empty history list stays hidden.
        historyList.setVisibility(visible && historyData.size() > 0 ? View.VISIBLE : View.GONE);
    }
    
    /**
     * 请求网络以执行搜索。
     * @param searchText 关键词。
     */
    void requestShops(String searchText) {
        
        JSONObject data = new JSONObject();
        
        try {
            data.put("selectName", searchText);
            data.put("page", page);
            // Page size of 20 shops per request.
            data.put("count", 20);
            // getCity must return a city for the stored city id, or this line fails with a
            // NullPointerException, which the catch below does not handle.
            data.put("city", DatabaseManager.getInstance().getCity(UserPrefs.getCityId()).getCityName());
            data.put("country", UserPrefs.getCountry());
            data.put("onlyCoupons", false);

            // The location array puts longitude first, then latitude.
            JSONArray location = new JSONArray();
            location.put(Double.valueOf(UserPrefs.getLongitude()));
            location.put(Double.valueOf(UserPrefs.getLatitude()));
            data.put("location", location);
            
        } catch (JSONException e) {
            // A JSONException only prints a stack trace; the request is still sent with the fields
            // set so far.
            e.printStackTrace();
        }
        
        // The callback also gets the search text, false for showOnStart, and 0 for both the
        // loading type and the message id.
        ApiClient.sendJsonRequest(this, "http://app.shopguide.example:8081/app/shop/getList/", data,
                new SearchShopCallback(this, this, ShopListEntity.class,
                        false, 0, 0, searchText));
    }
    
    /**
     * 显示正在执行搜索。
     * @param visible 是否显示。
     */
    void setSearchingVisible(boolean visible) {
        searchingView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    
    /**
     * 显示搜索结果区域。
     * @param visible 是否显示。
     */
    final void setResultVisible(boolean visible) {
        resultList.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    
    /**
     * 显示搜索空页面。
     * @param visible 是否显示。
     */
    final void setEmptyVisible(boolean visible) {
        emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    
    /**
     * 开始搜索。
     * @param text 关键词。
     */
    void search(String text) {
        // TextUtils.isEmpty treats null and "" alike, so neither sends an event, changes state or
        // makes a request.
        if (!TextUtils.isEmpty(text)) {
                
            Analytics.sendEvent("shop", "search", text);
            
            this.keyword = text;
            // A new keyword starts again from the first page.
            page = 0;
            
            // 关闭输入法面板，并执行搜索
            InputMethodUtils.hideKeyboard(this);
            
            // Shows the searching view and hides old results until the response arrives. Load-more
            // is turned back on for each new keyword.
            setSearchingVisible(true);
            setResultVisible(false);
            resultList.enableLoadMore();
            requestShops(text);
        }
    }
}
