/*
 * Shows a short list of shops for the user's saved city. onCreate injects the annotated views,
 * binds the adapter to the shared shops list, wires the title and item listeners, and then
 * requests the shop list. ShopListCallback refills shops in place and notifies the adapter.
 */
package com.melderel.saojie.ui.home;

import android.os.Bundle;

import com.base.lib.net.ApiClient;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melderel.saojie.R;
import com.melderel.saojie.entity.HotShopListEntity;
import com.melderel.saojie.entity.ShopData;
import com.melderel.saojie.ui.LoadingActivity;
import com.melderel.saojie.ui.adapter.ExcellentShopAdapter;
import com.melderel.saojie.ui.custom.AutoLoadingMoreListView;
import com.melderel.saojie.ui.custom.CommonTitle;
import com.melderel.saojie.util.UserPrefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_excellent_shop_list)
public class ExcellentShopListActivity extends LoadingActivity {
    @ViewInject(R.id.ctTitleBar)
    private CommonTitle titleBar;

    @ViewInject(R.id.lvList)
    private AutoLoadingMoreListView listView;

    ExcellentShopAdapter adapter;
    /**
     * Shared with ShopListCallback, which rewrites it, and ShopItemClickListener, which reads it
     * by position. The adapter holds this same list, so it must be changed in place rather than
     * replaced.
     */
    List<ShopData> shops = new ArrayList<ShopData>();

    private void loadShopList(boolean showLoading) {
        JSONObject params = new JSONObject();
        try {
            // The city id comes from saved preferences, so the list follows whichever city was
            // last selected.
            params.put("cityID", UserPrefs.getCityId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.sendJsonRequest(this, "http://app.citywalk.example:8081/app/shop/getShopList/", params,
                new ShopListCallback(this, this, HotShopListEntity.class, true, 0, 0));
    }

    private void initViews() {
        titleBar.showBackButton();
        titleBar.setTitle(R.string.hot_shop);
        adapter = new ExcellentShopAdapter(this, 0, shops);
        listView.setAdapter(adapter);
        // Load-more is turned off because a single request fills the whole list.
        listView.disableLoadMore();
    }

    private void initListeners() {
        titleBar.setOnTitleItemClickListener(new ShopTitleClickListener(this));
        listView.setOnItemClickListener(new ShopItemClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before initViews, which uses the injected title bar and list view.
        ViewUtils.inject(this);
        initViews();
        initListeners();
        loadShopList(true);
    }
}
