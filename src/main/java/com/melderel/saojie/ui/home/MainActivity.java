/*
 * Hosts the four bottom tabs and swaps their fragments in one container. initTabs builds a
 * weighted button for each icon. selectTab hides every known fragment, marks the chosen button,
 * and creates and adds the fragment on first use. refreshCityState picks the start tab from the
 * saved city. Fragments are kept in a sparse array keyed by tab index and are saved and restored
 * through the fragment manager, so a recreated activity reuses them. Results from started
 * activities and city-change intents are routed to the matching fragments, and a two-step back
 * press exits.
 */
package com.melderel.saojie.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.base.lib.util.AppLog;
import com.melderel.saojie.R;
import com.melderel.saojie.data.DatabaseManager;
import com.melderel.saojie.entity.CityData;
import com.melderel.saojie.net.AppApi;
import com.melderel.saojie.ui.LoadingActivity;
import com.melderel.saojie.ui.coupon.CouponFragment;
import com.melderel.saojie.ui.custom.ImageTextButton;
import com.melderel.saojie.ui.mine.MineFragment;
import com.melderel.saojie.ui.shop.CouponUseActivity;
import com.melderel.saojie.ui.shop.ShopFragment;
import com.melderel.saojie.util.UserPrefs;
import com.melderel.saojie.util.VersionChecker;

public class MainActivity extends LoadingActivity {
    /**
     * Indexed in step with tabTitles, the tab index used by selectTab and the fragments array, so
     * both arrays must keep the same length.
     */
    private static final int[] tabIcons = { R.drawable.home_tab_home_s, R.drawable.home_tab_shop_s,
            R.drawable.home_tab_coupon_s, R.drawable.home_tab_mine_s };

    private static final int[] tabTitles = { R.string.home_tab_home, R.string.home_tab_shop, R.string.home_tab_coupon,
            R.string.home_tab_mine };

    private ImageTextButton[] tabButtons;
    View shadowView;

    private int currentIndex = 0;
    /**
     * Maps tab index to fragment. Entries appear lazily in selectTab or from saved state, so any
     * index may be absent.
     */
    private SparseArray<Fragment> fragments = new SparseArray<Fragment>();

    boolean backPressedOnce = false;
    private long lastBackPressTime = 0;
    private Handler exitHandler = new MainHandler(this);
    private boolean isTokyoCity = false;

    private void refreshCityState() {
        CityData city = DatabaseManager.getInstance().getCity(UserPrefs.getCityId());
        // Only a city whose stored name equals this exact literal shows tab 0 and opens it. Any
        // other city, or a city not found in the database, hides tab 0 and opens tab 1.
        if (city != null && city.getCityName().equals("东京")) {
            isTokyoCity = true;
            selectTab(0);
            tabButtons[0].setVisibility(View.VISIBLE);
        } else {
            isTokyoCity = false;
            selectTab(1);
            tabButtons[0].setVisibility(View.GONE);
        }
    }

    private void initTabs() {
        LinearLayout container = (LinearLayout) findViewById(R.id.llContent);
        tabButtons = new ImageTextButton[tabIcons.length];
        for (int i = 0; i < tabIcons.length; i++) {
            ImageTextButton button = new ImageTextButton(this);
            button.setButtonIcon(tabIcons[i]);
            button.setButtonTitle(tabTitles[i]);
            tabButtons[i] = button;
            // A width of 0 with weight 1 gives each button an equal share of the row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            params.weight = 1f;
            container.addView(button, params);
            // The tag carries the tab index for the shared click listener.
            button.setTag(i);
            button.setOnClickListener(new MainTabClickListener(this));
        }

        shadowView = findViewById(R.id.shadow);
    }

    public void selectTab(int index) {
        currentIndex = index;
        Fragment fragment = fragments.get(index);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every fragment already created is hidden, so only the chosen one ends up visible.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment f = fragments.valueAt(i);
            if (f != null) {
                transaction.hide(f);
            }
        }

        for (int i = 0; i < tabButtons.length; i++) {
            tabButtons[i].setSelected(i == index);
        }

        // The first visit to a tab creates its fragment and records it under its index; later
        // visits reuse it.
        if (fragment == null) {
            switch (index) {
            case 0:
                fragment = new HomeFragment();
                break;
            case 1:
                fragment = new ShopFragment();
                break;
            case 2:
                fragment = new CouponFragment();
                break;
            case 3:
                fragment = new MineFragment();
                break;
            }
            transaction.add(R.id.flContent, fragment);
            fragments.put(index, fragment);
        }
        transaction.commit();
        transaction.show(fragment);
    }

    public void hideShadow(boolean animate) {
        // The animated path shows the shadow, fades it from opaque to clear over 400 ms, and
        // attaches ShadowHideAnimationListener to the fade.
        if (animate) {
            shadowView.setVisibility(View.VISIBLE);
            AlphaAnimation animation = new AlphaAnimation(1f, 0f);
            animation.setDuration(400);
            shadowView.startAnimation(animation);
            animation.setAnimationListener(new ShadowHideAnimationListener(this));
        } else {
            shadowView.setVisibility(View.GONE);
        }
    }

    public boolean isTokyoCity() {
        return isTokyoCity;
    }

    /**
     * The reverse of the animated hide: it shows the shadow and fades it from clear to opaque over
     * 400 ms.
     */
    public void fadeInShadow() {
        shadowView.setVisibility(View.VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(400);
        shadowView.startAnimation(animation);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; any other result code is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case 10:
                if (data != null) {
                    String result = data.getStringExtra("result");
                    AppLog.debug("qrcode result", result);

                    if (result != null) {
                        // A scan result with this prefix carries the shop id after the first '?'.
                        // For example, the prefix followed by "42" yields id "42", which opens
                        // CouponUseActivity. Web links go to a view intent, and anything else is
                        // dropped.
                        if (result.startsWith("saojie://app/shop/returnShopID?")) {
                            String id = result.substring(result.indexOf("?") + 1, result.length());
                            Intent intent = new Intent(this, CouponUseActivity.class);
                            intent.putExtra("id", id);
                            startActivityForResult(intent, 11);
                        } else if (result.startsWith("http://") || result.startsWith("https://")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(result));
                            startActivity(intent);
                        }
                    }
                }
                break;
            case 17:
                // Request 17 refreshes the coupon tab only if its fragment exists, and the cast
                // assumes index 2 holds a CouponFragment.
                Fragment fragment = fragments.get(2);
                if (fragment != null) {
                    ((CouponFragment) fragment).refresh();
                }
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The first press only shows a toast and sends message 0 to exitHandler after 1000 ms. A
        // press while backPressedOnce is still set finishes the activity.
        if (!backPressedOnce) {
            backPressedOnce = true;
            Toast.makeText(this, getString(R.string.confirm_exit_app), Toast.LENGTH_SHORT).show();
            exitHandler.sendEmptyMessageDelayed(0, 1000);
        } else {
            backPressedOnce = false;
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Fragments are restored before initTabs and selectTab so that selectTab reuses them
        // instead of adding new ones to the container.
        if (savedInstanceState != null) {
            for (int i = 0; i < tabIcons.length; i++) {
                Fragment fragment = getSupportFragmentManager().getFragment(savedInstanceState, "fragment" + i);
                fragments.put(i, fragment);
            }
        }
        initTabs();
        // Tab 0 is selected first, and then refreshCityState may switch to tab 1 and hide tab 0
        // depending on the saved city.
        selectTab(0);
        refreshCityState();
        VersionChecker.checkVersion(this, false, null);
        AppApi.openApp(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents flagged city_changed cause a refresh. Fragments that already exist reload,
        // and fragments not yet created start fresh when first opened.
        if (intent.getBooleanExtra("city_changed", false)) {
            refreshCityState();
            Fragment shopFragment = fragments.get(1);
            if (shopFragment != null) {
                ((ShopFragment) shopFragment).refresh();
            }

            Fragment homeFragment = fragments.get(0);
            if (homeFragment != null) {
                ((HomeFragment) homeFragment).refreshData();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only created fragments are stored, under keys fragment0..fragment3 that onCreate reads
        // back. A missing key comes back as a null entry, which selectTab treats as not yet
        // created.
        for (int i = 0; i < tabIcons.length; i++) {
            Fragment fragment = fragments.get(i);
            if (fragment != null) {
                getSupportFragmentManager().putFragment(outState, "fragment" + i, fragment);
            }
        }
    }

}
