/*
 * Creates an account from a user name and password. Taps reach onViewClick: the eye icon toggles
 * masking, the create button validates and posts the registration, and the underlined agreement
 * text opens the agreement page in MobileWebPageActivity. After success, RegisterCallback moves
 * the user on to profile completion. Title clicks go to RegisterTitleListener, and the clear icon
 * and text watcher work on the package-visible password field. A child returning RESULT_OK closes
 * this screen too.
 */
package com.melderel.saojie.ui.auth;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.melderel.saojie.ui.mine.MobileWebPageActivity;
import com.melderel.saojie.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_register)
public class RegisterActivity extends LoadingActivity {

    @ViewInject(R.id.ctTitleBar)
    private CommonTitle titleBar;

    @ViewInject(R.id.etUserName)
    private ClearableEditText userNameEdit;

    @ViewInject(R.id.etPwd)
    EditText passwordEdit;

    /**
     * This reuses the layout's tvLogin id. onCreate relabels it as the create-account button, so
     * its taps arrive under R.id.tvLogin in onViewClick.
     */
    @ViewInject(R.id.tvLogin)
    private TextView registerButton;

    @ViewInject(R.id.ivLookPwd)
    ImageView showPwdButton;

    @ViewInject(R.id.ibClear1)
    ImageView clearButton;

    @ViewInject(R.id.tvUserAgreement)
    private TextView agreementText;

    /**
     * Hidden in onCreate; nothing in this class shows it again.
     */
    @ViewInject(R.id.tvUserNameLenght)
    private TextView userNameLengthHint;

    private boolean passwordVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);

        titleBar.setRightText(R.string.login);
        titleBar.setLeftIconImageResource(R.drawable.title_close_s);
        titleBar.setTitle(R.string.register);
        titleBar.setOnTitleItemClickListener(new RegisterTitleListener(this));
        userNameLengthHint.setVisibility(View.GONE);
        userNameEdit.getEditText().setHint(R.string.create_username);
        passwordEdit.setHint(R.string.set_password);
        passwordEdit.addTextChangedListener(new RegisterTextWatcher(this));
        clearButton.setOnClickListener(new RegisterClearListener(this));
        registerButton.setText(R.string.create_account);
        String agreement = getString(R.string.user_agreement_1);
        SpannableString underlinedAgreement = new SpannableString(agreement);
        // Underlines the whole agreement label, from index 0 to its length; onViewClick handles
        // taps on it.
        underlinedAgreement.setSpan(new UnderlineSpan(), 0, agreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setText(underlinedAgreement);
    }

    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ivLookPwd:
                passwordVisible = !passwordVisible;
                if (passwordVisible) {
                    showPwdButton.setImageResource(R.drawable.ic_pwd_open);
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    showPwdButton.setImageResource(R.drawable.ic_pwd_close);
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // The selection is reset by the transformation swap, so the cursor is moved back
                // after the last character.
                passwordEdit.setSelection(passwordEdit.length());
                break;
            case R.id.tvLogin:
                InputMethodUtils.hideKeyboard(this);
                if (validateRegisterInput()) {
                    // The same typed password is passed for both the password and the re-entry
                    // argument.
                    requestRegister(userNameEdit.getText(), passwordEdit.getEditableText().toString(),
                            passwordEdit.getEditableText().toString());
                }
                break;
            case R.id.tvUserAgreement:
                MobileWebPageActivity.start(this, getString(R.string.user_agreement_1),
                        "https://app.store.example:8081/app/agreement.html");
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For example, a login screen opened from the title's right item and closed with its left
        // icon returns RESULT_OK, which also closes registration.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast. A name of "ab"
     * with "secret1" fails on length 2 < 3. A name of "abc" with "12345" fails on 5 < 6. Six
     * spaces as the password are caught as empty, because that check trims.
     */
    private boolean validateRegisterInput() {
        boolean result = false;
        if (TextUtils.isEmpty(userNameEdit.getText().trim()) || TextUtils
                .isEmpty(passwordEdit.getEditableText().toString().trim())) {
            ToastUtils.showToast(R.string.user_name_empty);
        } else if (userNameEdit.getText().length() < 3) {
            ToastUtils.showToast(R.string.user_name_lenght_prompt);
        } else if (passwordEdit.getText().length() < 6) {
            ToastUtils.showToast(R.string.password_lenght_prompt);
        } else {
            result = true;
        }
        return result;
    }

    /**
     * The name is also handed to RegisterCallback, which saves it locally once the server accepts.
     */
    private void requestRegister(String userName, String password, String reEnterPassword) {
        JSONObject params = new JSONObject();
        try {
            params.put("userName", userName);
            params.put("password", password);
            // the confirmation field is filled with the same password
            params.put("passwordcfm", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.sendJsonRequest(this, "https://app.store.example:8081/app/users/signin/", params,
                new RegisterCallback(this, this, BaseEntity.class, true, 1, 0, userName));
    }
}
