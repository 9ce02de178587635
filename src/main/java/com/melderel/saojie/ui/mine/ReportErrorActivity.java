/*
 * Error report screen that reuses the feedback layout. It takes an error type and an id from the
 * starting intent. The title bar's submit sends the typed text and that id as JSON to the feedback
 * endpoint, and the type decides whether the id goes out as a shop id or a coupon id.
 */
package com.melderel.saojie.ui.mine;

import android.os.Bundle;
import android.widget.EditText;

import com.base.lib.net.ApiClient;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melderel.saojie.R;
import com.melderel.saojie.entity.BaseEntity;
import com.melderel.saojie.ui.LoadingActivity;
import com.melderel.saojie.ui.custom.CommonTitle;
import com.melderel.saojie.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_feedback)
public class ReportErrorActivity extends LoadingActivity {

    @ViewInject(R.id.etContent)
    EditText contentEdit;
    @ViewInject(R.id.ctTitleBar)
    CommonTitle titleBar;
    /**
     * 0 means a shop and any other value means a coupon; it defaults to 0 when the extra is
     * missing.
     */
    private int errorType;
    private String id;

    private void reportError(String id, String content) {
        JSONObject json = new JSONObject();
        try {
            if (errorType == 0) {
                json.put("shopID", id);
            } else {
                json.put("couponsID", id);
            }
            json.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiClient.sendJsonRequest(this, "http://app.service.example:8081/app/feedback/addCouponsFB", json,
                new ReportErrorCallback(this, this, BaseEntity.class, true, 1, 0));
    }

    final void submitReport() {
        String content = contentEdit.getText().toString();
        // Blank or whitespace-only text shows a toast and sends nothing.
        if (content.trim().length() == 0) {
            ToastUtils.showToast(R.string.content_empty);
        } else {
            reportError(id, content);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        errorType = getIntent().getIntExtra("error_type", 0);
        // If the extra is absent, id is null, and JSONObject.put with a null value removes the
        // key, so no id field is sent.
        id = getIntent().getStringExtra("id");
        titleBar.showLeftIcon();
        titleBar.setTitle(R.string.feedback_error);
        titleBar.setRightText(R.string.btn_submit);
        // The submit text starts disabled.
        titleBar.setRightTextEnabled(false);
        contentEdit.setHint(R.string.feedback_error_hint);
        titleBar.setOnTitleItemClickListener(new ReportErrorClickListener(this));
        contentEdit.addTextChangedListener(new ReportErrorTextWatcher(this));
    }
}
