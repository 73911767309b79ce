package com.pelnetro.common.http;

import android.content.Context;

import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.StringUtil;
import com.pelnetro.common.utils.SystemUtils;
import com.pelnetro.innochina.core.entity.params.base.BaseParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求头：会话令牌（token）、设备标识（deviceId）与所选站点（siteId）
 */
public class HeaderParamsInits {

    private final Context context;

    private HeaderParamsInits(Context context) {
        this.context = context.getApplicationContext();
    }

    public static HeaderParamsInits getInstance(Context context) {
        return new HeaderParamsInits(context);
    }

    public Map<String, String> getHeaderMap() {
        Map<String, String> headers = new HashMap<>();
        headers.put("deviceId", SystemUtils.getImei(context));
        String token = AppSessionUtils.getInstance().getToken(context);
        if (!StringUtil.isEmpty(token)) {
            headers.put("token", token);
        }
        String siteId = StaticApplication.getAreaId();
        if (!StringUtil.isEmpty(siteId)) {
            headers.put("siteId", siteId);
        }
        return headers;
    }

    /**
     * 公共参数，含客户端信息
     */
    public BaseParams getBaseParams() {
        BaseParams params = new BaseParams();
        BaseParamsInits.getInstance(context).initParms(params);
        return params;
    }
}
