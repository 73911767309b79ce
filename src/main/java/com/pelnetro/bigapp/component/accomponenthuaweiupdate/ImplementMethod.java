package com.pelnetro.bigapp.component.accomponenthuaweiupdate;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.melverio.router.RouterCallback;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.jos.JosApps;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.io.Serializable;

/**
 * Router method bodies for the Huawei update component.
 */
public class ImplementMethod {

    private final String TAG = "checkHuaWeiUpdate";

    public void isHuaWeiUpdateAvailable(Context context, RouterCallback<Boolean> callback) {

        // A status of 0 means Huawei Mobile Services is usable; the result code is always 0, and
        // the answer is in the data.
        boolean isAvai = HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context) == 0;
        RouterCallback.Result<Boolean> result = new RouterCallback.Result<>(0, "", isAvai);
        callback.callback(result);
    }

    /**
     * Asks the Huawei app market for an update; the result arrives asynchronously in onUpdateInfo.
     */
    public void checkHuaWeiUpdate(Context context) {
        Log.e(TAG, "checkHuaWeiUpdate: ");
        JosApps.getAppUpdateClient(context)
                .checkAppUpdate(context, new CheckUpdateCallBack() {
                    @Override
                    public void onUpdateInfo(Intent intent) {
                        // You can get the update status by calling the getIntExtra("status") method of the intent object.
                        Log.i(TAG, "check update status is:" + intent.getIntExtra("status", -99));
                        // You can get the error code when the update fails by calling intent's getIntExtra("failcause") method.
                        int rtnCode = intent.getIntExtra("failcause", -99);
                        // You can get the failure details through getStringExtra("failreason").
                        String rtnMessage = intent.getStringExtra("failreason");
                        // You can get the value of compulsoryUpdateCancel by calling the getBooleanExtra("compulsoryUpdateCancel") method of the intent object.
                        boolean isExit = intent.getBooleanExtra("compulsoryUpdateCancel", false);
                        // Missing extras are logged as -99.
                        Log.i(TAG, "rtnCode = " + rtnCode + "rtnMessage = " + rtnMessage);
                        // You can resolve serializable objects from callbacks.
                        Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                        if (info instanceof ApkUpgradeInfo) {
                            // Only a real ApkUpgradeInfo payload shows the dialog; the true flag
                            // asks the SDK for a forced-update dialog.
                            JosApps.getAppUpdateClient(context).showUpdateDialog(context, (ApkUpgradeInfo) info, true);
                            Log.i(TAG, "check update success and there is a new update");
                        }
                        Log.i(TAG, "check update isExit=" + isExit);
                        // If the value is true, the host program calls the exit() method to exit.
                        if (isExit) {
                            // Ends the whole process, not just this screen.
                            System.exit(0);
                        }
                    }

                    @Override
                    public void onMarketInstallInfo(Intent intent) {

                    }

                    @Override
                    public void onMarketStoreError(int i) {

                    }

                    @Override
                    public void onUpdateStoreError(int i) {

                    }
                });

    }

}
