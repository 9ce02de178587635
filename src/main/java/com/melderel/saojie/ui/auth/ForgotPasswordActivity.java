/*
 * Lets the user request a password-reset email. A tap on the send area hides the keyboard, checks
 * the typed address and posts it to the reset endpoint. When the server accepts,
 * ForgotPasswordCallback changes this activity's package-visible views and sets the emailSent
 * flag, so those members must stay non-private. The title's right item closes the screen through
 * ForgotPasswordTitleListener.
 */
package com.melderel.saojie.ui.auth;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_forgot_password)
public class ForgotPasswordActivity extends LoadingActivity {

    @ViewInject(R.id.ctTitleBar)
    private CommonTitle titleBar;

    @ViewInject(R.id.etUserName)
    private ClearableEditText userNameEdit;

    /**
     * Package-visible so ForgotPasswordCallback can switch this label, and the send area below, to
     * the success look.
     */
    @ViewInject(R.id.tvSend)
    TextView sendTextView;

    @ViewInject(R.id.flSend)
    View sendView;

    /**
     * Only ForgotPasswordCallback sets this, and only on success. Once it is true, later taps on
     * the send area still hide the keyboard but send nothing.
     */
    boolean emailSent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // xUtils fills the @ViewInject fields only in this call, so every view access below must
        // come after it.
        ViewUtils.inject(this);

        titleBar.setRightText(R.string.login);
        titleBar.setTitle(R.string.forgot_pwd_1);
        titleBar.setOnTitleItemClickListener(new ForgotPasswordTitleListener(this));
        userNameEdit.getEditText().setHint(R.string.email);
    }

    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.flSend:
                InputMethodUtils.hideKeyboard(this);
                if (!emailSent) {
                    if (validateEmail()) {
                        // Validation and this call read the field separately and both trim it, so
                        // they see the same address.
                        requestPasswordReset("", userNameEdit.getText().toString().trim());
                    }
                }
                break;
            default:
                break;
        }
    }

    private void requestPasswordReset(String userName, String email) {
        JSONObject params = new JSONObject();
        try {
            params.put("userID", userName);
            params.put("email", email);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.sendJsonRequest(this, "https://app.store.example:8081/app/forget", params,
                new ForgotPasswordCallback(this, this, BaseEntity.class, true, 1, 0));
    }

    /**
     * Shows a toast and returns false when the trimmed text fails StringUtils.isValidEmail. Spaces
     * around an otherwise valid address are accepted.
     */
    private boolean validateEmail() {
        boolean result = true;
        if (!StringUtils.isValidEmail(userNameEdit.getText().toString().trim())) {
            ToastUtils.showToast(R.string.email_invalid);
            result = false;
        }
        return result;
    }
}
