/*
 * The account tab. It injects its views, sets up the title bar and the version label, and routes
 * taps on its rows to user info, registration, feedback, a web page and the dialer. Login state is
 * read from UserPrefs each time the fragment resumes or is shown again. That state switches the
 * name label between the user name and a login prompt, and shows or hides the settings icon, which
 * opens SettingsActivity through SettingsClickListener.
 */
package com.melderel.saojie.ui.mine;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.lib.util.AppLog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melderel.saojie.R;
import com.melderel.saojie.ui.DefaultFragment;
import com.melderel.saojie.ui.auth.RegisterActivity;
import com.melderel.saojie.ui.custom.CommonTitle;
import com.melderel.saojie.util.AppUtil;
import com.melderel.saojie.util.UserPrefs;

public class MineFragment extends DefaultFragment implements View.OnClickListener {
	private static final String TAG = MineFragment.class.getSimpleName();
	@ViewInject(R.id.ctTitleBar)
	private CommonTitle titleBar;

	@ViewInject(R.id.tvName)
	private TextView nameView;

	@ViewInject(R.id.llStarCount)
	private View starCountView;

	@ViewInject(R.id.llWaitingReviewCount)
	private View waitingReviewCountView;

	@ViewInject(R.id.tvMyReview)
	private TextView myReviewView;

	@ViewInject(R.id.tvRecentLook)
	private TextView recentLookView;

	@ViewInject(R.id.rlPointShop)
	private View pointShopView;

	@ViewInject(R.id.tvServiceCenter)
	private TextView serviceCenterView;

	@ViewInject(R.id.tvSpread)
	private TextView spreadView;

	@ViewInject(R.id.tvVersion)
	private TextView versionView;

	@ViewInject(R.id.rlServiceTel)
	private View serviceTelView;

	@ViewInject(R.id.ivAvatar)
	private ImageView avatarView;

	@ViewInject(R.id.llWebsite)
	private View websiteView;

	/**
	 * Runs once per view creation; the right icon set here is then kept or hidden by
	 * refreshLoginState.
	 */
	private void initHeader() {
		titleBar.setRightIconImageResource(R.drawable.top_title_settings_states);
		// A fully transparent color, so the title bar shows the layout behind it.
		titleBar.setBackgroundColor(Color.parseColor("#00000000"));
		titleBar.hideLeftIcon();
		versionView.setText(AppUtil.getVersionName(getActivity()));
	}

	/**
	 * Called on resume and on unhide, because a hidden fragment that is shown again does not get
	 * onResume; this keeps the header current after a login or logout elsewhere.
	 */
	private void refreshLoginState() {
		if (UserPrefs.isLoggedIn()) {
			nameView.setText(UserPrefs.getUserName());
			titleBar.setRightIconImageResource(R.drawable.top_title_settings_states);
		} else {
			nameView.setText(R.string.mine_login);
			titleBar.hideRightIcon();
		}
	}

	/**
	 * Many views share this fragment as their handler, and onClick tells them apart by view id;
	 * ids without a case fall to the default branch.
	 */
	public void bindClickListeners() {
		titleBar.setOnTitleItemClickListener(new SettingsClickListener(this));
		starCountView.setOnClickListener(this);
		waitingReviewCountView.setOnClickListener(this);
		myReviewView.setOnClickListener(this);
		recentLookView.setOnClickListener(this);
		pointShopView.setOnClickListener(this);
		serviceCenterView.setOnClickListener(this);
		spreadView.setOnClickListener(this);
		nameView.setOnClickListener(this);
		serviceTelView.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		websiteView.setOnClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mine, container, false);
		// Fields are bound against the inflated view, so this must come before initHeader and
		// bindClickListeners, which use those fields.
		ViewUtils.inject(this, view);
		initHeader();
		bindClickListeners();
		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			refreshLoginState();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshLoginState();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		default:
			break;

		// Logged-in users go to their info screen; everyone else goes to registration.
		case R.id.tvName:
			if (UserPrefs.isLoggedIn()) {
				startActivity(new Intent(getActivity(), UserInfoActivity.class));
			} else {
				startActivity(new Intent(getActivity(), RegisterActivity.class));
			}
			break;

		// The avatar responds only when logged in.
		case R.id.ivAvatar:
			if (UserPrefs.isLoggedIn()) {
				startActivity(new Intent(getActivity(), UserInfoActivity.class));
			}
			break;

		case R.id.tvServiceCenter:
			startActivity(new Intent(getActivity(), FeedbackActivity.class));
			break;

		case R.id.llWebsite:
			MobileWebPageActivity.start(getActivity(), getString(R.string.website), getString(R.string.website_value_http));
			break;

		case R.id.rlServiceTel:
			// startActivity throws when no app handles the dial intent; the exception is caught
			// and logged so the tap does nothing instead of crashing.
			try {
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.service_tel_value))));
			} catch (Exception e) {
				AppLog.error(TAG, e.getMessage());
			}
		}
	}
}
