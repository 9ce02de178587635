/*
 * Full-screen loading overlay that RequestCallback adds over an activity's content. It inflates
 * loading_view into itself and lets xUtils fill the annotated fields. On KitKat and later it sizes
 * a placeholder to the status bar height.
 */
package com.melderel.saojie.net;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.base.lib.util.InputMethodUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melderel.saojie.R;

public class LoadingView extends LinearLayout {
    @ViewInject(R.id.pbLoading) private View progressBar;
    @ViewInject(R.id.vStatusBarPlaceholder) private View statusBarPlaceholder;
    
    public LoadingView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View layout = LayoutInflater.from(context).inflate(R.layout.loading_view, this);
        ViewUtils.inject(this, layout);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarPlaceholder.setVisibility(VISIBLE);

            // 占位高度取状态栏高度，失败时按25dp计算
            try {
                // The Activity cast throws when the context is not an Activity, which also lands
                // in the fallback.
                statusBarPlaceholder.getLayoutParams().height = InputMethodUtils.getStatusBarHeight((Activity) context);
            } catch (Exception e) {
                statusBarPlaceholder.getLayoutParams().height = InputMethodUtils.dpToPx(context, 25.0F);
            }
        } else {
            statusBarPlaceholder.setVisibility(View.GONE);
        }
    }

    /**
     * Only the progress bar is toggled; the overlay's own visibility is left to the caller.
     */
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }
}
