/*
 * Top-level shop screen holding two child lists, shops and coupons, switched by two tabs, plus a
 * title bar with a city picker, a search entry and a QR scanner entry. onCreateView builds the
 * children or restores them from saved state, shows the shop tab and fills the city bar. refresh()
 * reloads both lists and the city bar. The city picker and scanner are hidden when the host
 * MainActivity reports the Tokyo city.
 */
package com.melderel.saojie.ui.shop;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.lib.util.InputMethodUtils;
import com.melderel.saojie.R;
import com.melderel.saojie.data.DatabaseManager;
import com.melderel.saojie.entity.CityData;
import com.melderel.saojie.ui.DefaultFragment;
import com.melderel.saojie.ui.home.MainActivity;
import com.melderel.saojie.ui.home.SelectCityActivity;
import com.melderel.saojie.util.UserPrefs;
import com.melderel.saojie.zxing.QRCodeActivity;

public class ShopFragment extends DefaultFragment implements View.OnClickListener {

	/**
	 * Child fragments, created in onCreateView or restored from saved state; both are placed in
	 * R.id.content and one is shown per tab.
	 */
	private ShopListFragment shopListFragment;
	private ShopCouponListFragment couponListFragment;

	private TextView shopTab;
	private TextView couponTab;

	private View leftItem;
	private View rightItem;

	private TextView cityText;

	private View statusBarPlaceholder;

    private View rightSecondItem;

    /**
     * getActivity() is null once detached, and leftItem until onCreateView has run, so nothing is
     * updated then; the cast assumes the host is MainActivity.
     */
    private void updateCityBar() {
        if (getActivity() != null && leftItem != null) {
            // In the Tokyo city the city picker and scanner entries are made INVISIBLE, which
            // keeps their layout space, rather than GONE.
            if (((MainActivity) getActivity()).isTokyoCity()) {
                leftItem.setVisibility(View.INVISIBLE);
                rightSecondItem.setVisibility(View.INVISIBLE);
            } else {
                leftItem.setVisibility(View.VISIBLE);
                rightSecondItem.setVisibility(View.VISIBLE);

                // The saved city id is looked up in the database; an unknown id leaves the
                // previous city name text in place and only removes the location icon.
                CityData currentCity = DatabaseManager.getInstance().getCity(UserPrefs.getCityId());
                if(currentCity != null){
                    cityText.setText(currentCity.getCityName());
                    cityText.setVisibility(View.VISIBLE);
                    cityText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.top_title_location_states,0,0,0);
                } else {
                    cityText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

            }
        }
	}

	private void showTab(int index) {
		// Index 0 selects the shop tab and 1 the coupon tab; the tab being left has its filter
		// menu dismissed so that the menu is not left open while its list is hidden.
		shopTab.setSelected(index == 0);
		couponTab.setSelected(index == 1);

		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		transaction.hide(shopListFragment);
		transaction.hide(couponListFragment);
		transaction.commit();

		if (index == 0) {
			couponListFragment.dismissFilterMenu();
			transaction.show(shopListFragment);
		} else {
			shopListFragment.dismissFilterMenu();
			transaction.show(couponListFragment);
		}
	}

	/**
	 * The null checks let refresh() be called before onCreateView has created the children.
	 */
	public void refresh() {
		if (shopListFragment != null) {
			shopListFragment.resetAndReload();
		}
		if (couponListFragment != null) {
			couponListFragment.refreshList();
		}
		updateCityBar();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_shop, container, false);

		statusBarPlaceholder = view.findViewById(R.id.vStatusBarPlaceholder);
		// From API 19 the placeholder is sized to the status bar height; if reading that height
		// throws, 25 dp converted to pixels is used instead. Older versions hide the placeholder.
		if (Build.VERSION.SDK_INT >= 19) {
			statusBarPlaceholder.setVisibility(View.VISIBLE);
			try {

				statusBarPlaceholder.getLayoutParams().height = InputMethodUtils
						.getStatusBarHeight(getActivity());
			} catch (Exception e) {
				statusBarPlaceholder.getLayoutParams().height = InputMethodUtils.dpToPx(getActivity(),
						25.0F);
			}

		} else {
			statusBarPlaceholder.setVisibility(View.GONE);
		}

		shopTab = (TextView) view.findViewById(R.id.tvShop);
		couponTab = (TextView) view.findViewById(R.id.tvCoupon);

		rightItem = view.findViewById(R.id.rightItem);
		leftItem = view.findViewById(R.id.leftItem);
        cityText = (TextView) view.findViewById(R.id.tvLeftItem);

        rightSecondItem = view.findViewById(R.id.rightSecondItem);

		leftItem.setOnClickListener(this);
        rightSecondItem.setOnClickListener(this);

        shopTab.setOnClickListener(this);
		couponTab.setOnClickListener(this);
		rightItem.setOnClickListener(this);

		// The keys must match the ones written in onSaveInstanceState(), or restore yields null children.
		if (savedInstanceState != null) {
			// After a restore, the child fragment manager already holds the children, so they are
			// looked up by key instead of being created and added a second time.
			shopListFragment = (ShopListFragment) getChildFragmentManager().getFragment(savedInstanceState,
					"ShopListFragment");
			couponListFragment = (ShopCouponListFragment) getChildFragmentManager().getFragment(savedInstanceState,
					"ShopCouponListFragment");
		} else {
			shopListFragment = new ShopListFragment();
			couponListFragment = new ShopCouponListFragment();

			FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
			// Coupons are added before shops, so the shop list is the later child in R.id.content.
			transaction.add(R.id.content, couponListFragment);
			transaction.add(R.id.content, shopListFragment);
			transaction.commit();
		}

		showTab(0);
		updateCityBar();

		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		getChildFragmentManager().putFragment(outState, "ShopListFragment", shopListFragment);
		getChildFragmentManager().putFragment(outState, "ShopCouponListFragment", couponListFragment);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.rightItem:
			intent = new Intent(getActivity(), ShopSearchActivity.class);
			// Started from the fragment with request code 1, so the result is delivered to this
			// fragment's onActivityResult.
			startActivityForResult(intent, 1);
			getActivity().overridePendingTransition(R.anim.activity_fade_in, R.anim.hold);
			break;
		case R.id.tvShop:
			showTab(0);
			break;
		case R.id.tvCoupon:
			showTab(1);
			break;
		case R.id.leftItem:
            // Both filter menus are dismissed before the city picker opens.
            if (null != couponListFragment) {
                couponListFragment.dismissFilterMenu();
            }
            if (null != shopListFragment) {
                shopListFragment.dismissFilterMenu();
            }
            intent = new Intent(getActivity(), SelectCityActivity.class);
            getActivity().startActivity(intent);
            break;

            case R.id.rightSecondItem:

                intent = new Intent(getActivity(), QRCodeActivity.class);
                // This goes through the host activity with request code 10, so the scan result
                // reaches the activity's onActivityResult, not this fragment's.
                getActivity().startActivityForResult(intent, 10);
                break;
		}
	}
}
