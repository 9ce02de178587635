/*
 * Click handler for the search page's delete-history control. It builds a WarningDialog whose
 * DeleteHistoryCallback reaches the activity through this listener, sets the delete-history title
 * and shows the dialog.
 */
package com.melderel.saojie.ui.shop;

import android.view.View;

import com.melderel.saojie.R;
import com.melderel.saojie.ui.custom.WarningDialog;

class DeleteHistoryClickListener implements View.OnClickListener {
    final ShopSearchActivity activity;

    DeleteHistoryClickListener(ShopSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WarningDialog dialog = new WarningDialog(activity, 1,
                new DeleteHistoryCallback(this));
        dialog.setTitle(activity.getString(R.string.delete_history_search));
        dialog.show();
    }
}
