package com.pelnetro.common.versionupdater;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.innochina.entity.dto.generalconfig.appversion.AppUpgradeDTO;

/**
 * 手动检查更新
 */
public class UpdateVersion {

    private Activity mActivity;

    public UpdateVersion(Activity activity) {
        mActivity = activity;
    }

    /**
     * 查询最新版本
     *
     * @param versionName 当前版本名
     * @param loadingMsg  请求时的加载提示，为空不显示
     */
    public void getNewestVersion(String versionName, final AppVersionResultHandler<AppUpgradeDTO> handler, String loadingMsg) {
        JsonObject params = new JsonObject();
        params.addProperty("versionName", versionName);
        params.addProperty("appPlatform", "Android");
        AppHttpUtils.postJson(mActivity, CommonConfig.getUrl(AppVersionAPI.NEWEST_VERSION), params, new AppHttpResultHandler<JsonElement>() {
            @Override
            public void onSuccess(JsonElement data, JsonObject resultObj) {
                AppUpgradeDTO upgrade = data == null || data.isJsonNull() ? null : GsonUtil.jsonToBean(data, AppUpgradeDTO.class);
                if (upgrade != null && upgrade.isUpdate()) {
                    handler.onUpdate(upgrade);
                } else {
                    handler.onNoPrompt(upgrade);
                }
            }
        }, loadingMsg);
    }

    public void showManualUpdateDialog(AppUpgradeDTO upgradeInfo) {
        AppVersionAPI.getInstance(CommonConfig.getServiceUrl()).showUpdateDialog(mActivity, upgradeInfo);
    }
}
