package com.pelnetro.bigapp.component.accomponentitemabcpay.api;

import android.content.Context;

import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemabcpay.LogOutInfoDTO;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.GsonUtil;

/**
 * 农行支付相关接口
 */
public class ABCApi {

    /**
     * 退出登录后获取需清除的农行SDK用户数据
     */
    public static void abcLogOut(Context context, final AppHttpResultHandler<LogOutInfoDTO> handler) {
        AppHttpUtils.postJson(context, CommonConfig.getUrl("/tongplatform/common/third-party-extranet/v1/abc/logout-info"),
                new JsonObject(), new AppHttpResultHandler<Object>() {
                    @Override
                    public void onSuccess(Object data, JsonObject resultObj) {
                        handler.onSuccess(data == null ? null : GsonUtil.jsonToBean(data.toString(), LogOutInfoDTO.class), resultObj);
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
