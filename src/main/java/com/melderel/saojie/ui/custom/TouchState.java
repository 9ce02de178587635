/*
 * ImageTouchListener allows single-finger dragging only in NONE, DRAG or FLING.
 */
package com.melderel.saojie.ui.custom;

/**
 * 触摸状态枚举：0，无状态；1，拖动；2，缩放；3.滑移；4.动画《还原到合理的缩放比例》
 */
enum TouchState {
    NONE,
    DRAG,
    ZOOM,
    FLING,
    ANIMATE_ZOOM
}
