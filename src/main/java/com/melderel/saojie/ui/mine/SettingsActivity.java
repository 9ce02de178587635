/*
 * Settings screen whose logout row opens a confirmation dialog handled by SettingsConfirmListener.
 * logout sends a request to the logout endpoint, and LogoutCallback handles the reply.
 */
package com.melderel.saojie.ui.mine;

import android.os.Bundle;
import android.view.View;

import com.base.lib.net.ApiClient;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melderel.saojie.R;
import com.melderel.saojie.entity.BaseEntity;
import com.melderel.saojie.ui.LoadingActivity;
import com.melderel.saojie.ui.custom.CommonTitle;
import com.melderel.saojie.ui.custom.WarningDialog;

@ContentView(R.layout.activity_settings)
public class SettingsActivity extends LoadingActivity {
    @ViewInject(R.id.ctTitleBar)
    private CommonTitle titleBar;

    private void showLogoutDialog() {
        // Nothing is sent here; any action waits for the dialog's listener.
        WarningDialog dialog = new WarningDialog(this, 1, new SettingsConfirmListener(this));
        dialog.setTitle(getString(R.string.confirm_logout));
        dialog.setLeftText(getString(R.string.btn_cancel));
        dialog.setRightText(getString(R.string.btn_confirm));
        dialog.show();
    }

    final void logout() {
        // Sends no body, and the reply is parsed as BaseEntity.
        ApiClient.sendJsonRequest(this, "http://app.service.example:8081/app/users/logout", null,
                new LogoutCallback(this, this, BaseEntity.class, true, 1, 0));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        titleBar.showLeftIcon();
        titleBar.setTitle(R.string.settings);
        titleBar.setOnTitleItemClickListener(new SettingsTitleListener(this));
    }

    public void onViewClick(View view) {
        // Only the logout row has a case; clicks on other views are ignored.
        switch (view.getId()) {
            case R.id.tvLogout:
                showLogoutDialog();
                break;
        }
    }
}
