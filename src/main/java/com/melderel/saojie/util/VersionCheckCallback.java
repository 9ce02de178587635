/*
 * Acts on a version-check reply: it passes the parsed VersionEntity to the outer listener, stores
 * its flag as the upgrade type, and shows an update dialog or toast by that flag. Flag 1 is an
 * optional update shown at most once per week unless checked manually. Flag 2 is a forced update
 * shown every time, and flag 0 means up to date.
 */
package com.melderel.saojie.util;

import android.app.Activity;
import android.content.Context;

import com.base.lib.http.model.ApiResponse;
import com.melderel.saojie.R;
import com.melderel.saojie.entity.VersionEntity;
import com.melderel.saojie.net.RequestCallback;
import com.melderel.saojie.ui.custom.WarningDialog;

class VersionCheckCallback extends RequestCallback {

    final private boolean isManual;
    final private VersionListener updateListener;
    final private Activity activity;

    VersionCheckCallback(Context context, Class<?> entityClass, boolean showOnStart, int loadingType, int messageId,
            VersionListener outerListener, boolean isManual, Activity activity) {
        super(context, entityClass, showOnStart, loadingType, messageId);
        this.updateListener = outerListener;
        this.isManual = isManual;
        this.activity = activity;
    }

    @Override
    public boolean onError(int errorCode, String errorMsg) {
        super.onError(errorCode, errorMsg);
        // Only manual checks surface the error text; returning false keeps onFailure from toasting
        // it a second time.
        if (isManual) {
            ToastUtils.showToast(errorMsg);
        }
        return false;
    }

    @Override
    public boolean onSuccess(ApiResponse response) {
        // Relies on entityClass being VersionEntity, as VersionChecker passes.
        VersionEntity versionEntity = (VersionEntity) response;
        if (updateListener != null) {
            updateListener.onVersionResult(versionEntity);
        }
        // Flags other than 0, 1 and 2 are only stored as the upgrade type.
        int flag = versionEntity.getFlag();
        UserPrefs.setUpgradeType(flag);
        if (flag == 1) {
            long upgradeDialogShowTime = UserPrefs.getUpgradeDialogShowTime();
            if (isManual
                    || (System.currentTimeMillis() - upgradeDialogShowTime > 604800000L)) {
                WarningDialog dialog = new WarningDialog(activity, 1, new OpenUpdateUrlListener(this, versionEntity, activity,
                        isManual));
                dialog.setTitle(activity.getString(R.string.app_update));
                dialog.setMessage(versionEntity.getMsg());
                dialog.setRightText(activity.getString(R.string.btn_confirm));
                dialog.setLeftText(activity.getString(R.string.btn_cancel));
                dialog.setCancelable(false);
                dialog.show();
                UserPrefs.setUpgradeDialogShowTime(System.currentTimeMillis());
            }
        } else if (flag == 2) { // 强制更新
            WarningDialog dialog = new WarningDialog(activity, 2, new ForceUpdateListener(this, versionEntity, activity,
                    isManual));
            dialog.setTitle(activity.getString(R.string.app_update));
            dialog.setMessage(versionEntity.getMsg());
            dialog.setMiddleText(activity.getString(R.string.btn_confirm));
            dialog.setCancelable(false);
            dialog.show();
        } else if (flag == 0) {
            if (isManual) {
                ToastUtils.showToast(R.string.about_check_version_no);
            }
            // Resetting the time to 0 makes the next optional update show its dialog at once.
            UserPrefs.setUpgradeDialogShowTime(0L);
        }
        return false;
    }

}
