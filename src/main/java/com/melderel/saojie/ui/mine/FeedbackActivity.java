package com.melderel.saojie.ui.mine;

import android.os.Bundle;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melderel.saojie.R;
import com.melderel.saojie.ui.LoadingActivity;
import com.melderel.saojie.ui.custom.CommonTitle;

@ContentView(R.layout.activity_feedback)
public class FeedbackActivity extends LoadingActivity {
    @ViewInject(R.id.ctTitleBar)
    CommonTitle titleBar;
    @ViewInject(R.id.etContent)
    EditText contentEdit;

    final void readContent() {
        contentEdit.getText().toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        titleBar.showLeftIcon();
        titleBar.setTitle(R.string.feedback_suggest);
        titleBar.setRightText(R.string.btn_submit);
        titleBar.setRightTextEnabled(false);
        contentEdit.setHint(R.string.feedback_suggest_hint);
        titleBar.setOnTitleItemClickListener(new FeedbackTitleListener(this));
        contentEdit.addTextChangedListener(new FeedbackTextWatcher(this));
    }
}
