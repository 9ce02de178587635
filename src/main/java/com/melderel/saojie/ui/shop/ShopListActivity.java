/*
 * Hosts one list fragment under a title bar, chosen and set up from intent extras. The "type"
 * extra picks the title and which extras go into the fragment's arguments: shop_data for 0 and 1,
 * shop_type for 1, trading_area for 2 and hot_coupon for 3. display_type then selects
 * ShopListFragment or ShopCouponListFragment. The fragment is added only on a fresh start.
 */
package com.melderel.saojie.ui.shop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melderel.saojie.R;
import com.melderel.saojie.entity.HotCouponListEntity;
import com.melderel.saojie.ui.LoadingActivity;
import com.melderel.saojie.ui.custom.CommonTitle;

/**
 * 店铺列表活动类。
 */
@ContentView(R.layout.fragment_with_titlebar)
public class ShopListActivity extends LoadingActivity {

	@ViewInject(R.id.ctTitleBar)
	private CommonTitle titleBar;
	
	private int displayType = 0;//0与1对应不同的列表Fragment
    /**
     * Static and public, so it holds the type of the most recently created list screen and is
     * overwritten each time onCreate runs.
     */
    public static int type = 0;//0为附近，1为推荐，2为商圈，3为热门优惠券
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		
		type = getIntent().getIntExtra("type", 0);
		displayType = getIntent().getIntExtra("display_type", 0);
		
		titleBar.init();
		
        // Types 2 and 3 get their titles further down, from the trading area name or the hot
        // coupon's _id.
        if (type == 0 || type == 1) {
            titleBar.setTitle(type == 0 ? R.string.nearby_shop : R.string.suggest);
        }
		
		titleBar.setOnTitleItemClickListener(new DetailTitleListener(this));
		
		Bundle bundle = new Bundle();
        
        // Reads the extra again instead of using type; both hold the same value at this point.
        bundle.putInt("type", getIntent().getIntExtra("type", 0));
        if (type == 0 || type == 1) {
            bundle.putSerializable("shop_data", getIntent().getSerializableExtra("shop_data"));
        }
        
        if (type == 1) {
            bundle.putSerializable("shop_type", getIntent().getSerializableExtra("shop_type"));
        }
        
        if (type == 2) {
            String area = getIntent().getStringExtra("trading_area");
            titleBar.setTitle(area);
            bundle.putSerializable("trading_area", area);
        }
        
        // A hot-coupon list always uses ShopCouponListFragment, whatever display_type said.
        if (type == 3) {
            displayType = 1;
            // Type 3 needs the hot_coupon extra, because its _id is read straight away as the
            // title.
            HotCouponListEntity.HotCouponData hotCoupon = (HotCouponListEntity.HotCouponData) getIntent().getSerializableExtra("hot_coupon");
            String title = hotCoupon._id;
            titleBar.setTitle(title);
            bundle.putSerializable("hot_coupon", hotCoupon);
        }
		
        // After recreation the fragment manager restores the earlier fragment, so adding another
        // here would put two fragments in R.id.content.
        if (savedInstanceState == null) {
        	// display_type 0 shows ShopListFragment. Any other value shows ShopCouponListFragment.
        	if (displayType == 0) {
        		Fragment shopListFragment = new ShopListFragment();
        		shopListFragment.setArguments(bundle);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.content, shopListFragment);
                transaction.commit();
        	} else {
        		Fragment couponListFragment = new ShopCouponListFragment();
        		couponListFragment.setArguments(bundle);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.content, couponListFragment);
                transaction.commit();
        	}
        }
	}
}
