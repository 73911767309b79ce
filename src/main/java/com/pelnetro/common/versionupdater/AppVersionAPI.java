package com.pelnetro.common.versionupdater;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnetro.common.custom.CustomDialog;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.ToastUtils;
import com.pelnetro.innochina.entity.dto.generalconfig.appversion.AppUpgradeDTO;

/**
 * 版本检查：有新版本时提示更新
 */
public class AppVersionAPI {

    static final String NEWEST_VERSION = "/tongplatform/common/generalconfig/v1/app-versions/newest";

    private static AppVersionAPI instance;
    private String mServiceUrl;

    private AppVersionAPI(String serviceUrl) {
        mServiceUrl = serviceUrl;
    }

    /**
     * @param serviceUrl 服务端地址
     */
    public static synchronized AppVersionAPI getInstance(String serviceUrl) {
        if (instance == null) {
            instance = new AppVersionAPI(serviceUrl);
        }
        instance.mServiceUrl = serviceUrl;
        return instance;
    }

    public void checkVersionUpdate(final Activity activity) {
        JsonObject params = new JsonObject();
        params.addProperty("versionName", getVersionName(activity));
        params.addProperty("appPlatform", "Android");
        AppHttpUtils.postJson(activity, mServiceUrl + NEWEST_VERSION, params, new AppHttpResultHandler<JsonElement>() {
            @Override
            public void onSuccess(JsonElement data, JsonObject resultObj) {
                AppUpgradeDTO upgrade = data == null ? null : GsonUtil.jsonToBean(data, AppUpgradeDTO.class);
                if (upgrade != null && upgrade.isUpdate() && !activity.isFinishing()) {
                    showUpdateDialog(activity, upgrade);
                }
            }

            @Override
            public boolean onFail(JsonObject resultObj) {
                return true;
            }

            @Override
            public boolean onSysFail(JsonObject resultObj) {
                return true;
            }
        });
    }

    /**
     * 服务要求更新：有新版本时弹出更新框，否则提示服务给出的说明
     */
    public void checkVersionUpdateForService(final Activity activity, final String statement) {
        JsonObject params = new JsonObject();
        params.addProperty("versionName", getVersionName(activity));
        params.addProperty("appPlatform", "Android");
        AppHttpUtils.postJson(activity, mServiceUrl + NEWEST_VERSION, params, new AppHttpResultHandler<JsonElement>() {
            @Override
            public void onSuccess(JsonElement data, JsonObject resultObj) {
                AppUpgradeDTO upgrade = data == null ? null : GsonUtil.jsonToBean(data, AppUpgradeDTO.class);
                if (upgrade != null && upgrade.isUpdate()) {
                    if (!activity.isFinishing()) {
                        showUpdateDialog(activity, upgrade);
                    }
                } else {
                    ToastUtils.show(activity, statement);
                }
            }
        });
    }

    void showUpdateDialog(final Activity activity, final AppUpgradeDTO upgrade) {
        new CustomDialog.Builder(activity)
                .setTitle("发现新版本 " + upgrade.getVersion())
                .setMessage(upgrade.getContent())
                .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (!TextUtils.isEmpty(upgrade.getDownloadUrl())) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(upgrade.getDownloadUrl())));
                        }
                    }
                }).create().show();
    }

    private static String getVersionName(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
