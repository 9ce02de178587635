/*
 * Screen where the user types feedback and submits it from the title bar's right text. The title
 * listener calls readContent, which posts the text as JSON to the feedback endpoint; a text
 * watcher is also attached to the input.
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
public class FeedbackActivity extends LoadingActivity {
    @ViewInject(R.id.ctTitleBar)
    CommonTitle titleBar;
    @ViewInject(R.id.etContent)
    EditText contentEdit;

    final void readContent() {
        String content = contentEdit.getText().toString();
        // Whitespace-only input counts as empty: a toast is shown and no request is sent.
        if (content.trim().length() == 0) {
            ToastUtils.showToast(R.string.content_empty);
            return;
        }
        JSONObject json = new JSONObject();
        // If put fails, the exception is only printed and the request still goes out with whatever
        // the JSON holds.
        try {
            json.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Uses the same endpoint and callback class as ReportErrorActivity, but sends only the
        // content, with no shop or coupon id.
        ApiClient.sendJsonRequest(this, "http://app.service.example:8081/app/feedback/addCouponsFB", json,
                new ReportErrorCallback(this, this, BaseEntity.class, true, 1, 0));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before the annotated view fields are used below, or they are still
        // null.
        ViewUtils.inject(this);
        titleBar.showLeftIcon();
        titleBar.setTitle(R.string.feedback_suggest);
        titleBar.setRightText(R.string.btn_submit);
        // The submit text starts disabled.
        titleBar.setRightTextEnabled(false);
        contentEdit.setHint(R.string.feedback_suggest_hint);
        titleBar.setOnTitleItemClickListener(new FeedbackTitleListener(this));
        contentEdit.addTextChangedListener(new FeedbackTextWatcher(this));
    }
}
