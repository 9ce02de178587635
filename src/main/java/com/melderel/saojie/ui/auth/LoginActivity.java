/*
 * Signs a user in with a name or email and a password. Taps reach onViewClick, which toggles
 * password masking, validates and posts the credentials, or opens the reset screen. After a
 * successful login, LoginCallback stores the account and closes this screen. Title clicks go to
 * LoginTitleListener and the clear icon to LoginClearListener, which reach into the
 * package-visible password field. Any child activity that returns RESULT_OK also closes this
 * screen.
 */
package com.melderel.saojie.ui.auth;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.base.lib.net.ApiClient;
import com.base.lib.util.InputMethodUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melderel.saojie.R;
import com.melderel.saojie.entity.LoginEntity;
import com.melderel.saojie.ui.LoadingActivity;
import com.melderel.saojie.ui.custom.ClearableEditText;
import com.melderel.saojie.ui.custom.CommonTitle;
import com.melderel.saojie.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_login)
public class LoginActivity extends LoadingActivity {

    @ViewInject(R.id.ctTitleBar)
    private CommonTitle titleBar;

    @ViewInject(R.id.etUserName)
    private ClearableEditText userNameEdit;

    /**
     * Package-visible because LoginClearListener empties it and LoginTextWatcher is attached to
     * it.
     */
    @ViewInject(R.id.etPwd)
    EditText passwordEdit;

    @ViewInject(R.id.ibClear1)
    ImageView clearButton;

    @ViewInject(R.id.ivLookPwd)
    ImageView showPwdButton;

    /**
     * Starts false to match the masked input. It is flipped on each tap of the eye icon.
     */
    private boolean passwordVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);

        titleBar.setRightText(R.string.register);
        titleBar.setTitle(R.string.login);
        titleBar.setLeftIconImageResource(R.drawable.title_close_s);
        titleBar.setOnTitleItemClickListener(new LoginTitleListener(this));
        userNameEdit.getEditText().setHint(R.string.username_email);
        passwordEdit.setHint(R.string.password);
        passwordEdit.addTextChangedListener(new LoginTextWatcher(this));
        clearButton.setOnClickListener(new LoginClearListener(this));
    }

    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ivLookPwd:
                // The flag, the icon and the transformation stay in step only because every change
                // goes through this branch.
                passwordVisible = !passwordVisible;
                if (passwordVisible) {
                    showPwdButton.setImageResource(R.drawable.ic_pwd_open);
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    showPwdButton.setImageResource(R.drawable.ic_pwd_close);
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Swapping the transformation method resets the selection, so the cursor is put
                // back after the last character. For example, with 8 typed characters it goes back
                // to position 8.
                passwordEdit.setSelection(passwordEdit.length());
                break;
            case R.id.tvLogin:
                InputMethodUtils.hideKeyboard(this);
                if (validateLoginInput()) {
                    // The password is sent exactly as typed, without trimming.
                    requestLogin(userNameEdit.getText(), passwordEdit.getEditableText().toString());
                }
                break;
            case R.id.tvForgotPwd:
                // onActivityResult does not check this request code. It reacts only to the result
                // code.
                startActivityForResult(new Intent(this, ForgotPasswordActivity.class), 2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child that returns RESULT_OK closes this screen too. For example, the register
        // screen closed with its left title icon returns RESULT_OK, so the user goes back past
        // both screens.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Rejects input when the trimmed name or the untrimmed password is empty, with one shared
     * toast for both cases. A password made only of spaces passes this check.
     */
    private boolean validateLoginInput() {
        boolean result = true;
        if (TextUtils.isEmpty(userNameEdit.getText().trim()) || TextUtils
                .isEmpty(passwordEdit.getEditableText().toString())) {
            ToastUtils.showToast(R.string.user_name_empty);
            result = false;
        }
        return result;
    }

    /**
     * A JSONException from put is only logged, so the request still goes out with whatever keys
     * were added.
     */
    private void requestLogin(String userName, String password) {
        JSONObject params = new JSONObject();
        try {
            params.put("userName", userName);
            params.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.sendJsonRequest(this, "https://app.store.example:8081/app/users/login/", params,
                new LoginCallback(this, this, LoginEntity.class, true, 1, 0));
    }
}
