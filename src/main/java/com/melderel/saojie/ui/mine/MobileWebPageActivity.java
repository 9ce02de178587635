/*
 * Shows a web page in a WebView under a title bar, with a thin line showing load progress. start()
 * passes the title and URL as extras, and onCreate reads them. The chrome client reports progress
 * through dispatchProgress into updateProgress. The back key moves through page history before
 * leaving the screen.
 */
package com.melderel.saojie.ui.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melderel.saojie.R;
import com.melderel.saojie.ui.LoadingActivity;
import com.melderel.saojie.ui.custom.CommonTitle;
import com.melderel.saojie.ui.custom.LineView;

@ContentView(R.layout.mobilewebpage)
public class MobileWebPageActivity extends LoadingActivity {
    @ViewInject(R.id.ctTitleBar)
    private CommonTitle titleBar;
    @ViewInject(R.id.progress)
    LineView progressBar;
    @ViewInject(R.id.webview)
    WebView webView;
    private String url;
    private String title;

    private void updateProgress(int progress) {
        // Progress arrives from 0 to 100 while the line takes a fraction, so 45 becomes 0.45.
        progressBar.setProgress(progress / 100f);
        if (progress == 100) {
            // At 100 the line is hidden 300 ms later, so the full bar is briefly seen; any lower
            // value makes it visible again.
            new Handler().postDelayed(new HideProgressTask(this), 300);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public static void start(Activity activity, String mTitle, String url) {
        Intent intent = new Intent(activity, MobileWebPageActivity.class);
        intent.putExtra("URL", url);
        intent.putExtra("TITLE", mTitle);
        activity.startActivity(intent);
    }

    /**
     * Static entry point for ProgressChromeClient, which is a separate class and cannot call the
     * private updateProgress.
     */
    static void dispatchProgress(MobileWebPageActivity activity, int progress) {
        activity.updateProgress(progress);
    }

    private void initTitleBar() {
        titleBar.showLeftIcon();
        titleBar.setTitle(title);
        titleBar.setOnTitleItemClickListener(new MobileWebTitleListener(this));
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // Looks up the same views by the same ids that injection already assigned.
        progressBar = (LineView) findViewById(R.id.progress);
        webView = (WebView) findViewById(R.id.webview);
        webView.setVerticalScrollBarEnabled(false);
        webView.setWebViewClient(new MobileWebViewClient(this));
        webView.setWebChromeClient(new ProgressChromeClient(this));
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setJavaScriptEnabled(true);
        // Removes any JavaScript interfaces registered under these two names, so page scripts
        // cannot call them.
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.loadUrl(url);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        // Title must be set before initTitleBar and url before initWebView, because both read
        // these fields.
        title = getIntent().getStringExtra("TITLE");
        url = getIntent().getStringExtra("URL");
        initTitleBar();
        initWebView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        // Back pops web history first; only when there is none does the key reach default
        // handling, which closes the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }
}
