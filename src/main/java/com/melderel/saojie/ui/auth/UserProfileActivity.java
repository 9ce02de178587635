/*
 * Collects an email and phone number to complete an account. It is reached from LoginCallback when
 * either is missing, and from RegisterCallback after sign-up. The submit tap validates both fields
 * and posts them; on success UserProfileCallback saves them locally and closes the screen. Leaving
 * with the back key clears the stored user, so an unfinished profile leaves nobody signed in
 * locally.
 */
package com.melderel.saojie.ui.auth;

import android.os.Bundle;
import android.view.View;

import com.base.lib.net.ApiClient;
import com.base.lib.util.InputMethodUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melderel.saojie.R;
import com.melderel.saojie.entity.BaseEntity;
import com.melderel.saojie.ui.LoadingActivity;
import com.melderel.saojie.ui.custom.ClearableEditText;
import com.melderel.saojie.ui.custom.CommonTitle;
import com.melderel.saojie.util.StringUtils;
import com.melderel.saojie.util.ToastUtils;
import com.melderel.saojie.util.UserPrefs;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_user_profile)
public class UserProfileActivity extends LoadingActivity {

    @ViewInject(R.id.ctTitleBar)
    private CommonTitle titleBar;

    /**
     * The etUserName view serves as the email field here.
     */
    @ViewInject(R.id.etUserName)
    private ClearableEditText emailEdit;

    @ViewInject(R.id.etPhone)
    private ClearableEditText phoneEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);

        titleBar.hideLeftIcon();
        titleBar.setTitle(R.string.finish_user_profile);
        titleBar.setOnTitleItemClickListener(new UserProfileTitleListener(this));
        emailEdit.getEditText().setHint(R.string.hint_input_email);
        phoneEdit.getEditText().setHint(R.string.hint_input_tel);
    }

    @Override
    public void onBackPressed() {
        // UserPrefs.clearUser runs after the default back handling. It wipes what LoginCallback or
        // RegisterCallback stored.
        super.onBackPressed();
        UserPrefs.clearUser();
    }

    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.flSend://提交个人信息
                InputMethodUtils.hideKeyboard(this);
                if (validateProfileInput()) {
                    submitProfile(emailEdit.getText().toString().trim(), phoneEdit.getText().toString().trim());
                }
                break;
            default:
                break;
        }
    }

    /**
     * The phone is checked before the email, and only the first failure is toasted. If both are
     * invalid, only the phone message appears.
     */
    private boolean validateProfileInput() {
        boolean result = false;
        String email = emailEdit.getText().toString().trim();
        if (!StringUtils.isValidPhone(phoneEdit.getText().toString().trim())) {
            ToastUtils.showToast(R.string.tel_invalid);
        } else if (!StringUtils.isValidEmail(email)) {
            ToastUtils.showToast(R.string.email_invalid);
        } else {
            result = true;
        }
        return result;
    }

    /**
     * The same trimmed values go to the callback, so what is saved locally matches what was sent.
     */
    private void submitProfile(String email, String tel) {
        JSONObject params = new JSONObject();
        try {
            params.put("email", email);
            params.put("tel", tel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.sendJsonRequest(this, "https://app.store.example:8081/app/users/fillInfo", params,
                new UserProfileCallback(this, this, BaseEntity.class, true, 1, 0, email,
                        tel));
    }
}
