package com.melderel.saojie.ui.home;

import android.content.Intent;
import android.view.View;

import com.melderel.saojie.ui.custom.ViewActionListener;
import com.melderel.saojie.zxing.QRCodeActivity;

/**
 * Title bar actions: a long press opens the QR scanner, selecting an item opens city selection,
 * and a plain click does nothing.
 */
class HomeTitleBarListener implements ViewActionListener {

    final HomeFragment fragment;

    HomeTitleBarListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemLongClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), QRCodeActivity.class);
        // Started from the host activity, so request 10's result goes to the activity, not to this
        // fragment.
        fragment.getActivity().startActivityForResult(intent, 10);
    }

    @Override
    public void onItemSelected(View v) {
        Intent intent = new Intent(fragment.getActivity(), SelectCityActivity.class);
        fragment.getActivity().startActivity(intent);
    }

    @Override
    public void onItemClick(View v) {

    }

}
