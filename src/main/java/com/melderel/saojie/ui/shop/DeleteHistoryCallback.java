/*
 * Confirm handler for the delete-history warning dialog. On confirm it deletes every stored
 * search-history entry of the shop-search type from the database, then has the search activity
 * reload its history list. The cancel, middle-click and text callbacks do nothing.
 */
package com.melderel.saojie.ui.shop;

import com.melderel.saojie.data.DatabaseManager;
import com.melderel.saojie.entity.SearchHistoryData;
import com.melderel.saojie.ui.custom.WarningDialogListener;

class DeleteHistoryCallback implements WarningDialogListener {
    final DeleteHistoryClickListener listener;

    DeleteHistoryCallback(DeleteHistoryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        DatabaseManager.getInstance().deleteSearchHistoryByType(
                SearchHistoryData.TYPE_SHOP_SEARCH);
        listener.activity.loadHistory();
    }

    @Override
    public void onMiddleClick() {
    }

    @Override
    public void onConfirmText(String retur) {
    }
}
