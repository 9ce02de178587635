/*
 * Lets the user choose a city from a server-provided list, a search, the located city, or hot and
 * recent shortcuts. onCreate injects views and builds a list header holding the location row and
 * the shortcut containers. It then wires listeners, starts locating unless the location helper has
 * already failed, and requests the city list. refreshCityLists matches the located name against
 * the list, rebuilds the shortcut rows, flags hot cities and sorts the list. The state field
 * drives the location row, and a chosen city is resolved by id through loadCityInfo.
 */
package com.melderel.saojie.ui.home;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.base.lib.net.ApiClient;
import com.base.lib.util.InputMethodUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melderel.saojie.R;
import com.melderel.saojie.entity.CityData;
import com.melderel.saojie.entity.CityInfoEntity;
import com.melderel.saojie.entity.CityListEntity;
import com.melderel.saojie.entity.CityListEntity.CountryData;
import com.melderel.saojie.ui.LoadingActivity;
import com.melderel.saojie.ui.adapter.CityListAdapter;
import com.melderel.saojie.ui.adapter.CitySearchAdapter;
import com.melderel.saojie.ui.custom.CommonTitle;
import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import com.melderel.saojie.util.LocationHelper;
import com.melderel.saojie.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_select_city)
public class SelectCityActivity extends LoadingActivity {
    @ViewInject(R.id.ctTitleBar)
    private CommonTitle titleBar;

    @ViewInject(R.id.lvCity)
    ExpandableStickyListHeadersListView cityListView;

    @ViewInject(R.id.lvSearch)
    ListView searchListView;

    @ViewInject(R.id.lvSearchContainer)
    View searchContainer;

    @ViewInject(R.id.pbLoading)
    private View loadingView;

    @ViewInject(R.id.etSearch)
    EditText searchEdit;

    @ViewInject(R.id.actionbar_btn_delete_all)
    ImageView clearButton;

    /**
     * These live inside the list header inflated in initViews rather than the activity layout, so
     * they are looked up there instead of injected.
     */
    private LinearLayout recentContainer, hotContainer;

    private View locationProgress;
    private View locationIcon;
    private TextView locationCityText;
    /**
     * Location row state: 0 and 1 show a spinner, 2 shows the located city, and 3 shows a failure
     * message.
     */
    private int state = 0;
    TextView gpsLocationText;
    String locationCity;
    Location location;

    /**
     * cities backs cityAdapter and searchResults backs searchAdapter, so both lists are changed in
     * place and never replaced.
     */
    List<CountryData> countryList = new ArrayList<CountryData>();
    List<CityData> cities = new ArrayList<CityData>();
    private List<CityData> hotCities = new ArrayList<CityData>();
    private List<CityData> recentCities = new ArrayList<CityData>();
    List<CityData> searchResults = new ArrayList<CityData>();
    CitySearchAdapter searchAdapter;
    CityListAdapter cityAdapter;

    /**
     * Sorts in place and returns the same list. The whole list is first ordered with
     * HeaderComparator. The tail from the first city whose header is "#" is then reordered with
     * IgnoreCaseHeaderComparator, and everything before it is left untouched. Every header must be
     * non-null.
     */
    private List<CityData> sortCities(List<CityData> cities) {
        // 按字母顺序排序
        Collections.sort(cities, new HeaderComparator(this));

        // 从 # 开始的部分另行排序
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).getHeader().equals("#")) {
                Collections.sort(cities.subList(i, cities.size()), new IgnoreCaseHeaderComparator(this));
                break;
            }
        }
        return cities;
    }

    void setState(int state) {
        this.state = state;
        switch (this.state) {
        case 0:
            gpsLocationText.setText(R.string.location);
            locationCityText.setText("");
            locationCityText.setVisibility(View.GONE);
            locationIcon.setVisibility(View.GONE);
            locationProgress.setVisibility(View.VISIBLE);
            break;
        case 1:
            gpsLocationText.setText(R.string.location);
            locationCityText.setText("");
            locationCityText.setVisibility(View.GONE);
            locationIcon.setVisibility(View.GONE);
            locationProgress.setVisibility(View.VISIBLE);
            break;
        case 2:
            // Shows locationCity as it is at the time of the call; refreshCityLists later rewrites
            // the text if the name matches a listed city.
            locationCityText.setText(locationCity);
            gpsLocationText.setText(R.string.gps_loaction_1);
            locationCityText.setVisibility(View.VISIBLE);
            locationIcon.setVisibility(View.VISIBLE);
            locationProgress.setVisibility(View.GONE);
            break;
        case 3:
            locationCityText.setText("");
            locationCityText.setVisibility(View.GONE);
            gpsLocationText.setText(R.string.location_failed);
            locationIcon.setVisibility(View.VISIBLE);
            locationProgress.setVisibility(View.GONE);
            break;
        }
    }

    /**
     * Clears old results and shows the spinner at once; the search itself runs in CitySearchTask
     * two seconds later on this thread's looper.
     */
    void searchCities(final String cityName) {
        searchResults.clear();
        showLoading(true);
        new Handler().postDelayed(new CitySearchTask(this, cityName), 2000);
    }

    private void locateCity(boolean force) {
        // Moves the row to state 1 before requesting, and passes force to LocationHelper
        // unchanged.
        if (state != 1) {
            setState(1);
        }
        LocationHelper.getInstance(getApplicationContext()).requestLocation(force, new SelectCityLocationListener(this));
    }

    void loadCityInfo(String cityId) {
        JSONObject params = new JSONObject();
        try {
            params.put("cityID", cityId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The chosen id is sent in the request params and also handed to the callback.
        ApiClient.sendJsonRequest(this, "http://app.citywalk.example:8081/app/cities/getCityInfo/", params,
                new CitySelectCallback(this, this, CityInfoEntity.class, true, 1, 0, cityId));
    }

    /**
     * Showing hides the city list and displays the search container with only the spinner visible.
     * Hiding reveals the search list but leaves the city list gone.
     */
    void showLoading(boolean show) {
        if (show) {
            cityListView.setVisibility(View.GONE);
            searchContainer.setVisibility(View.VISIBLE);
            searchListView.setVisibility(View.INVISIBLE);
            loadingView.setVisibility(View.VISIBLE);
        } else {
            searchListView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.INVISIBLE);
        }
    }

    private void initViews() {
        titleBar.showBackButton();
        titleBar.setTitle(R.string.select_city);

        // Inflated with no parent because addHeaderView attaches it. Its child views are cached
        // for setState and refreshCityLists.
        View header = LayoutInflater.from(this).inflate(R.layout.city_list_header, null);
        locationProgress = header.findViewById(R.id.pbLocationIcon);
        locationIcon = header.findViewById(R.id.ivLocationIcon);
        locationCityText = (TextView) header.findViewById(R.id.tvLocationCity);
        gpsLocationText = (TextView) header.findViewById(R.id.tvGPSLocation);
        recentContainer = (LinearLayout) header.findViewById(R.id.llRecentDestination);
        hotContainer = (LinearLayout) header.findViewById(R.id.llHotDestination);
        cityListView.addHeaderView(header);

        cityAdapter = new CityListAdapter(this, 0, cities);
        cityListView.setAdapter(cityAdapter);

        searchAdapter = new CitySearchAdapter(this, 0, searchResults);
        searchListView.setAdapter(searchAdapter);
    }

    private void initListeners() {
        // Both lists use the same listener class, each with its own instance.
        cityListView.setOnItemClickListener(new CityItemClickListener(this));
        searchListView.setOnItemClickListener(new CityItemClickListener(this));
        titleBar.setOnTitleItemClickListener(new CityTitleClickListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));

        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
    }

    final void refreshCityLists() {
        // Matching is by substring in either direction, so a located name and a listed name count
        // as the same city when one contains the other. locationCity is then replaced by the
        // listed spelling, and only the first match counts.
        if (cities != null && !TextUtils.isEmpty(locationCity)) {
            for (CityData city : cities) {
                if (city.getCityName().contains(locationCity) || locationCity.contains(city.getCityName())) {
                    locationCity = city.getCityName();
                    locationCityText.setText(locationCity);
                    break;
                }
            }
        }

        recentContainer.removeAllViews();
        // Recent cities are laid out three per row, rounding up: 7 cities give 7/3 = 2, plus 1, so
        // 3 rows.
        int rows = recentCities.size() / 3 + (recentCities.size() % 3 == 0 ? 0 : 1);
        for (int i = 0; i < rows; i++) {
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);

            // Full rows hold 3 cities and the last row holds the remainder: 7 - 2*3 = 1. With 6
            // cities the last row gets 6 - 1*3 = 3.
            int cols = i < rows - 1 ? 3 : recentCities.size() - i * 3;
            for (int j = 0; j < cols; j++) {
                CityData city = recentCities.get(i * 3 + j);
                TextView view = (TextView) LayoutInflater.from(this).inflate(
                        R.layout.city_list_header_recent_destination, null);
                view.setText(city.getCityName());
                android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = InputMethodUtils.dpToPx(this, 5.0F);
                params.rightMargin = InputMethodUtils.dpToPx(this, 5.0F);
                row.addView(view, params);
            }

            android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            // Only rows after the first get a 10 dp top gap.
            if (i != 0) {
                params.topMargin = InputMethodUtils.dpToPx(this, 10.0F);
            }
            recentContainer.addView(row, params);
        }

        hotContainer.removeAllViews();
        // Hot cities are rebuilt from scratch on each call, so repeated calls do not pile up
        // entries.
        hotCities.clear();

        // The two string arrays and imageIds are matched by position. descs must be at least as
        // long as titles, and titles must be no longer than the five images.
        String[] titles = getResources().getStringArray(R.array.hot_city);
        String[] descs = getResources().getStringArray(R.array.hot_city_desc);
        int[] imageIds = new int[] { R.drawable.img_tokyo, R.drawable.img_osaka, R.drawable.img_kyoto,
                R.drawable.img_seoul, R.drawable.img_jeju };
        for (int i = 0; i < titles.length; i++) {
            CityData city = new CityData();
            city.setCityName(titles[i]);
            city.setDescription(descs[i]);
            city.resId = imageIds[i];
            // The lookup relies on CityData equality against the server list, and names not found
            // there are dropped. For each match the server's id is copied in and both copies are
            // flagged as hot.
            int index = cities.indexOf(city);
            if (index >= 0) {
                city.set_id(cities.get(index).get_id());
                city.isHotCity = true;
                cities.get(index).isHotCity = true;
                hotCities.add(city);
            }
        }

        for (int i = 0; i < hotCities.size(); i++) {
            CityData city = hotCities.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.city_list_header_hot_city, null);
            ImageView image = (ImageView) view.findViewById(R.id.image);
            TextView cityText = (TextView) view.findViewById(R.id.city);
            TextView desc = (TextView) view.findViewById(R.id.desc);
            image.setImageResource(city.resId);
            cityText.setText(city.getCityName());
            desc.setText(city.getDescription());
            hotContainer.addView(view);

            view.setOnClickListener(new CityClickListener(this, city));
        }
        // Sorting runs last, after matching and flagging. The adapter is notified because cities
        // is its backing list.
        sortCities(cities);
        cityAdapter.notifyDataSetChanged();
    }

    private void loadCityList() {
        JSONObject params = new JSONObject();
        ApiClient.sendJsonRequest(this, "http://app.citywalk.example:8081/app/cities/getCityList/", params,
                new CityListCallback(this, this, CityListEntity.class, true, 0, 0));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        initViews();
        initListeners();

        // If the helper has already failed, the failure is shown at once and no new request is
        // made. Any other helper state starts a non-forced locate.
        int locationState = LocationHelper.getInstance(this).getState();
        if (locationState == LocationHelper.STATE_FAIL || locationState == LocationHelper.STATE_GEOCODE_FAIL){
            setState(3);
        }else{
            locateCity(false);
        }
        
        // The list request runs whatever the location outcome.
        loadCityList();
    }

    public void onViewClick(View v) {
        switch (v.getId()) {
        case R.id.actionbar_btn_delete_all:
            searchEdit.setText("");
            break;
        case R.id.rlLocation:
            // Tapping the location row acts only once a city has been located. The same two-way
            // substring match picks the first listed city, and no match shows a not-supported
            // toast.
            if (state == 2) {
                String cityId = null;
                for (CityData city : cities) {
                    if (!TextUtils.isEmpty(locationCity)
                            && (city.getCityName().contains(locationCity) || locationCity.contains(city.getCityName()))) {
                        cityId = city.get_id();
                        break;
                    }
                }
                if (TextUtils.isEmpty(cityId)) {
                    ToastUtils.showToast(R.string.city_not_support);
                } else {
                    loadCityInfo(cityId);
                }
            }
            break;
        case R.id.tvRelocation:
            // Ignored while the state is 1; otherwise a forced locate is started.
            if (state != 1) {
                locateCity(true);
            }
            break;
        }
    }
}
