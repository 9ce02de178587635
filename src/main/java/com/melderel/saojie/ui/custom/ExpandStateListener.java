package com.melderel.saojie.ui.custom;

import android.widget.TextView;

/**
 * Called from ExpandAnimationListener when the animation ends, not when the toggle starts.
 */
public interface ExpandStateListener {
    /**
     * Called when ExpandableTextView changes state (collapsed/expanded)
     *
     * @param textView TextView of this ExpandableTextView
     * @param isExpanded if true then this ExpandableTextView is not collapsed (fully shown)
     */
    void onExpandStateChanged(TextView textView, boolean isExpanded);
}
