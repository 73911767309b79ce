/*
 * Opens a mini program from a scanned code string. startPath takes the text after the first colon.
 * openMicroApp strips an enclosing pair of braces and asks the server for the program's details,
 * and the audit status in the reply decides the route. An approved program opens through
 * ServiceUtils by its service id; any other status opens through MicroAppUtils with its icon,
 * version, name and description.
 */
package com.pelnetro.bigapp.component.accomponentitemqrcodescan.view;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.module.microapp.MicroAppUtils;
import com.pelnetro.common.module.microapp.QrCodeDetailDTO;
import com.pelnetro.common.utils.ServiceUtils;

/**
 * 小程序二维码调用
 */

public class MicroAppCode {

    private String path;
    private Activity activity;

    public MicroAppCode(String path, Activity activity) {
        this.path = path;
        this.activity = activity;
    }

    public void startPath() {

        try {
            // With no colon, indexOf gives -1, so start becomes 0 and the whole string is kept;
            // for "scan:123" the parameter is "123". A null path throws here, and the exception is
            // only printed.
            int startIndex = path.indexOf(":");
            int endIndex = path.length();
            String param = path.substring(startIndex + 1, endIndex);

            openMicroApp(param);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openMicroApp(String ids) {

        // 如果是{}格式，取出中间json串；若非{}格式，直接使用
        if (ids.startsWith("{")) {
            // Drops the first and last characters, so "{42}" becomes "42".
            ids = ids.substring(1, ids.length() - 1);
        }

        MicroAppUtils.getMicroAppInfo(activity, ids, new AppHttpResultHandler<QrCodeDetailDTO>() {
            @Override
            public void onSuccess(QrCodeDetailDTO data, JsonObject jsonObject) {
                super.onSuccess(data, jsonObject);
                // Only the exact status "passAudit" takes the release route.
                if (data.getAuditStatus().equals("passAudit")) {
                    openMicroAppRelease(data.getSrvId());
                } else {
                    openMicroAppAlpha(data);
                }
            }

            @Override
            public boolean onFail(JsonObject jsonObject) {
                return super.onFail(jsonObject);
            }

            @Override
            public boolean onSysFail(JsonObject jsonObject) {
                return super.onSysFail(jsonObject);
            }
        });
    }

    private void openMicroAppRelease(String ids) {
        ServiceUtils.accessService(activity, ids);
    }

    private void openMicroAppAlpha(QrCodeDetailDTO data) {
        MicroAppUtils.openMicroApp(activity, data.getSrvId(), data.getSrvIcon(),
                data.getVersionCodeUrl(), data.getVersion(), data.getVersionId(),
                data.getSrvName(), data.getSrvDesc());
    }

}
