package com.pelnetro.common.module.microapp;

import android.app.Activity;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.ToastUtils;

/**
 * 微应用：交给微应用引擎组件下载并打开
 */
public class MicroAppUtils {

    public static void openMicroApp(final Activity activity, String appId, String iconUrl, String downUrl, String version,
                                    String versionId, String appName, String remark) {
        String url = "ACComponentEngine://method/openMicroApp?appId=" + Uri.encode(appId) + "&iconUrl=" + Uri.encode(iconUrl)
                + "&downUrl=" + Uri.encode(downUrl) + "&version=" + Uri.encode(version) + "&versionId=" + Uri.encode(versionId)
                + "&appName=" + Uri.encode(appName) + "&remark=" + Uri.encode(remark);
        ACRouter.getACRouter().getmClient().invoke(activity, new ACUri(url), new RouterCallback<Object>() {
            @Override
            public void callback(Result<Object> result) {
                if (result.getCode() != 0) {
                    ToastUtils.show(activity, "请更新APP体验新功能");
                }
            }
        });
    }

    /**
     * 按小程序二维码中的id获取小程序信息
     */
    public static void getMicroAppInfo(Activity activity, String ids, final AppHttpResultHandler<QrCodeDetailDTO> handler) {
        AppHttpUtils.getJson(activity, CommonConfig.getUrl("/tongplatform/support/service/v1/micro-app/qrcode/") + Uri.encode(ids),
                new AppHttpResultHandler<Object>() {
                    @Override
                    public void onSuccess(Object data, JsonObject resultObj) {
                        if (data != null) {
                            handler.onSuccess(GsonUtil.jsonToBean(data.toString(), QrCodeDetailDTO.class), resultObj);
                        }
                    }

                    @Override
                    public boolean onFail(JsonObject resultObj) {
                        return handler.onFail(resultObj);
                    }

                    @Override
                    public boolean onSysFail(JsonObject resultObj) {
                        return handler.onSysFail(resultObj);
                    }
                });
    }
}
