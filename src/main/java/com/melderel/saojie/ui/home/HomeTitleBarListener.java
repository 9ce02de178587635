package com.melderel.saojie.ui.home;

import android.content.Intent;
import android.view.View;

import com.melderel.saojie.ui.custom.ViewActionListener;
import com.melderel.saojie.zxing.QRCodeActivity;

/**
 * Title bar actions: the right icon opens the QR scanner, the left city item opens city selection,
 * and the title does nothing.
 */
class HomeTitleBarListener implements ViewActionListener {

    final HomeFragment fragment;

    HomeTitleBarListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRightClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), QRCodeActivity.class);
        // Started from the host activity, so request 10's result goes to the activity, not to this
        // fragment.
        fragment.getActivity().startActivityForResult(intent, 10);
    }

    @Override
    public void onLeftClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), SelectCityActivity.class);
        fragment.getActivity().startActivity(intent);
    }

    @Override
    public void onTitleClick(View v) {

    }

}
