/*
 * Inflates the clearable_edit_text layout into this LinearLayout, keeps its EditText, and hands
 * the clear image's clicks to a ClearClickListener built with this view; getText reads the current
 * input as a String.
 */
package com.melderel.saojie.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melderel.saojie.R;

/**
 * An input field with a button that empties it.
 */
public class ClearableEditText extends LinearLayout {
    /**
     * Package-private, so classes in this package can reach the field directly; getEditText hands
     * it to everyone else.
     */
    EditText inputView;

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.clearable_edit_text, this);
        inputView = (EditText) findViewById(R.id.etClearableInput);
        ImageView clearButton = (ImageView) findViewById(R.id.ivClearableClear);
        clearButton.setOnClickListener(new ClearClickListener(this));
    }

    public EditText getEditText() {
        return inputView;
    }

    public String getText() {
        return inputView.getText().toString();
    }
}
