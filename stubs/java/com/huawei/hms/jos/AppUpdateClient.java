// Stand-in for Huawei Mobile Services' AppUpdateClient (app market service, not served): the update store is unavailable unless a test's own setUpdate gives an update to report.
package com.huawei.hms.jos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {
    private static final int STORE_UNAVAILABLE = -1;
    private static final int HAS_UPGRADE_INFO = 7;

    private static ApkUpgradeInfo update;

    public static void setUpdate(ApkUpgradeInfo update) {
        AppUpdateClient.update = update;
    }

    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        if (update == null) {
            callBack.onUpdateStoreError(STORE_UNAVAILABLE);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("status", HAS_UPGRADE_INFO);
        intent.putExtra("updatesdk_update_info", update);
        callBack.onUpdateInfo(intent);
    }

    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + info.getVersion_())
                .setMessage(info.getNewFeatures_())
                .setCancelable(!forceUpdate)
                .setPositiveButton("立即更新", null)
                .show();
    }
}
