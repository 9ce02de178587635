/*
 * Inflates common_title into this RelativeLayout, keeps its five clickable children and the
 * divider, and registers itself as the click listener of all five. onClick maps the clicked child
 * to one of the three ViewActionListener callbacks. The setters change only the text, image or
 * visibility of one child, and setting an image or the right text also makes that child visible.
 * init and showBackButton only call showLeftIcon, and initStyle and applyOverlayStyle only call
 * hideDivider.
 */
package com.melderel.saojie.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melderel.saojie.R;

/**
 * The title bar of the screens: a left icon (a back arrow unless set), a left text, the title, a
 * right text, a right icon and a divider below. The left icon, left text, right text and right
 * icon start hidden. A click on the left icon or left text reports onLeftClick, on the right
 * text (while enabled) or right icon onRightClick, and on the title onTitleClick.
 */
public class CommonTitle extends RelativeLayout implements View.OnClickListener {
    private ImageView leftIcon;
    private TextView leftText;
    private TextView titleText;
    private TextView rightText;
    private ImageView rightIcon;
    private View divider;
    /**
     * Receives all item clicks; it is null until setOnTitleItemClickListener runs, and clicks
     * before then are dropped.
     */
    private ViewActionListener listener;

    public CommonTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.common_title, this);
        leftIcon = (ImageView) findViewById(R.id.ivTitleLeft);
        leftText = (TextView) findViewById(R.id.tvTitleLeft);
        titleText = (TextView) findViewById(R.id.tvTitle);
        rightText = (TextView) findViewById(R.id.tvTitleRight);
        rightIcon = (ImageView) findViewById(R.id.ivTitleRight);
        divider = findViewById(R.id.vTitleDivider);
        leftIcon.setOnClickListener(this);
        leftText.setOnClickListener(this);
        titleText.setOnClickListener(this);
        rightText.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        // A disabled right text matches no branch, so its tap reports nothing, while the right
        // icon always reports onRightClick; the divider has no click listener.
        if (v == leftIcon || v == leftText) {
            listener.onLeftClick(v);
        } else if (v == rightIcon || (v == rightText && rightText.isEnabled())) {
            listener.onRightClick(v);
        } else if (v == titleText) {
            listener.onTitleClick(v);
        }
    }

    /**
     * Replaces any earlier listener; passing null silences every item again.
     */
    public void setOnTitleItemClickListener(ViewActionListener listener) {
        this.listener = listener;
    }

    public void setTitle(int resId) {
        titleText.setText(resId);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /** Shows the left icon, the back arrow unless another image was set. */
    public void showLeftIcon() {
        leftIcon.setVisibility(View.VISIBLE);
    }

    /** The plain bar with a back arrow. */
    public void init() {
        showLeftIcon();
    }

    public void showBackButton() {
        showLeftIcon();
    }

    public void hideLeftIcon() {
        leftIcon.setVisibility(View.GONE);
    }

    /**
     * Also makes the icon visible, so no separate showLeftIcon call is needed.
     */
    public void setLeftIconImageResource(int resId) {
        leftIcon.setImageResource(resId);
        leftIcon.setVisibility(View.VISIBLE);
    }

    /**
     * The left text has no setter here, so callers set its text and visibility on this view;
     * calling setOnClickListener on it would replace this bar's handler and stop onLeftClick.
     */
    public TextView getLeftTextView() {
        return leftText;
    }

    /**
     * Shows the text too, but leaves its enabled state as it was.
     */
    public void setRightText(int resId) {
        rightText.setText(resId);
        rightText.setVisibility(View.VISIBLE);
    }

    public void setRightText(String text) {
        rightText.setText(text);
        rightText.setVisibility(View.VISIBLE);
    }

    /**
     * A disabled right text stays visible, but onClick ignores its taps.
     */
    public void setRightTextEnabled(boolean enabled) {
        rightText.setEnabled(enabled);
    }

    public void showRightText() {
        rightText.setVisibility(View.VISIBLE);
    }

    public void hideRightText() {
        rightText.setVisibility(View.GONE);
    }

    public void setRightIconImageResource(int resId) {
        rightIcon.setImageResource(resId);
        rightIcon.setVisibility(View.VISIBLE);
    }

    public void showRightIcon() {
        rightIcon.setVisibility(View.VISIBLE);
    }

    public void hideRightIcon() {
        rightIcon.setVisibility(View.GONE);
    }

    public void hideDivider() {
        divider.setVisibility(View.GONE);
    }

    /** For a transparent bar over a picture: no divider. */
    public void initStyle() {
        hideDivider();
    }

    public void applyOverlayStyle() {
        hideDivider();
    }

    /**
     * Shows the bar itself; this class has no method that hides it.
     */
    public void showTitleBar() {
        setVisibility(View.VISIBLE);
    }

    /** Hides every item and empties the title. */
    public void clearItems() {
        // Only the visibility of the side items changes: their texts and images are kept, and the
        // divider is left as it was.
        leftIcon.setVisibility(View.GONE);
        leftText.setVisibility(View.GONE);
        titleText.setText("");
        rightText.setVisibility(View.GONE);
        rightIcon.setVisibility(View.GONE);
    }
}
