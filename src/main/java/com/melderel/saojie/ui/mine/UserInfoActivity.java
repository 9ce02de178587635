/*
 * Shows the user's name, email and phone from UserPrefs, then requests fresh user info from the
 * server; UserInfoCallback handles the reply, which is parsed as LoginEntity.
 */
package com.melderel.saojie.ui.mine;

import android.os.Bundle;
import android.widget.TextView;

import com.base.lib.net.ApiClient;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melderel.saojie.R;
import com.melderel.saojie.entity.LoginEntity;
import com.melderel.saojie.ui.LoadingActivity;
import com.melderel.saojie.ui.custom.CommonTitle;
import com.melderel.saojie.util.UserPrefs;

@ContentView(R.layout.activity_user_info)
public class UserInfoActivity extends LoadingActivity {
    @ViewInject(R.id.ctTitleBar)
    private CommonTitle titleBar;

    @ViewInject(R.id.tvUserName)
    TextView userNameView;

    @ViewInject(R.id.tvEmail)
    TextView emailView;

    @ViewInject(R.id.tvTel)
    TextView telView;

    private void loadUserInfo() {
        // Unlike the submit and logout requests, this passes false as the fourth callback
        // argument.
        ApiClient.sendJsonRequest(this, "http://app.service.example:8081/app/users/getUserInfo", null,
                new UserInfoCallback(this, this, LoginEntity.class, false, 1, 0));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        titleBar.showLeftIcon();
        titleBar.setTitle(R.string.user_info);
        titleBar.setOnTitleItemClickListener(new UserInfoTitleListener(this));
        // Stored values fill the fields at once, so the screen is not blank while the request is
        // running.
        userNameView.setText(UserPrefs.getUserName());
        emailView.setText(UserPrefs.getEmail());
        telView.setText(UserPrefs.getTel());
        loadUserInfo();
    }
}
