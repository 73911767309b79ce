package com.pelnetro.common.http;

import android.content.Context;

import com.google.gson.JsonObject;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.utils.SystemUtils;
import com.pelnetro.common.utils.VersionUtils;
import com.pelnetro.innochina.core.entity.params.base.BaseParams;
import com.pelnetro.innochina.core.entity.params.base.ClientParams;

/**
 * 请求公共参数的填充：应用 id、站点区划（来自 appconfig）、当前站点与客户端信息
 */
public class BaseParamsInits {

    private static String appId = "";
    private static String siteAreaCode = "";
    private static String siteAreaName = "";

    private final Context context;

    private BaseParamsInits(Context context) {
        this.context = context.getApplicationContext();
    }

    public static BaseParamsInits getInstance(Context context) {
        return new BaseParamsInits(context);
    }

    public static void setAppId(String appId) {
        BaseParamsInits.appId = appId;
    }

    public static void setSiteAreaCode(String siteAreaCode) {
        BaseParamsInits.siteAreaCode = siteAreaCode;
    }

    public static void setSiteAreaName(String siteAreaName) {
        BaseParamsInits.siteAreaName = siteAreaName;
    }

    public static String getSiteAreaCode() {
        return siteAreaCode;
    }

    public void initParms(BaseParams params) {
        params.setAppId(appId);
        params.setSiteAreaCode(siteAreaCode);
        params.setSiteId(StaticApplication.getAreaId());
        ClientParams clientParams = new ClientParams();
        clientParams.setDeviceId(SystemUtils.getImei(context));
        clientParams.setAppVersion(VersionUtils.getVersionName());
        params.setClientParams(clientParams);
    }

    public void initParms(JsonObject params) {
        params.addProperty("appId", appId);
        params.addProperty("siteAreaCode", siteAreaCode);
        params.addProperty("siteId", StaticApplication.getAreaId());
    }
}
