/*
 * Single-method callback with no arguments; TouchImageView keeps one in touchDownListener.
 */
package com.melderel.saojie.ui.custom;

/**
 * 按下监听：TouchImageView 收到单指按下时回调
 */
public interface TouchDownListener {
    void onTouchDown();
}
