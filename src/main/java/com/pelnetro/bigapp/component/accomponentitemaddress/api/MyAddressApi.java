package com.pelnetro.bigapp.component.accomponentitemaddress.api;

import android.content.Context;
import android.content.Intent;

import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.innochina.core.entity.params.base.IDParams;
import com.pelnetro.innochina.entity.params.user.address.UserAddressParams;

/**
 * 收货地址接口
 */
public class MyAddressApi {

    public static final String ACTION_ADDRESS_DELETE = "com.pelnetro.bigapp.address.DELETE";
    public static final String ACTION_ADDRESS_EDIT = "com.pelnetro.bigapp.address.EDIT";

    private static final String URL = "/tongplatform/base/user-info/v1/user-address/";

    public static void list(Context context, AppHttpResultHandler<Object> handler) {
        AppHttpUtils.getJson(context, CommonConfig.getUrl(URL + "list"), handler);
    }

    public static void get(Context context, String id, AppHttpResultHandler<Object> handler) {
        AppHttpUtils.postJson(context, CommonConfig.getUrl(URL + "get"), idParams(id), handler);
    }

    public static void add(Context context, UserAddressParams params, AppHttpResultHandler<Object> handler) {
        AppHttpUtils.postJson(context, CommonConfig.getUrl(URL + "add"), params, handler);
    }

    public static void update(Context context, UserAddressParams params, AppHttpResultHandler<Object> handler) {
        AppHttpUtils.postJson(context, CommonConfig.getUrl(URL + "update"), params, handler);
    }

    public static void remove(Context context, String id, AppHttpResultHandler<Object> handler) {
        AppHttpUtils.postJson(context, CommonConfig.getUrl(URL + "remove"), idParams(id), handler);
    }

    public static void setDefault(Context context, String id, AppHttpResultHandler<Object> handler) {
        AppHttpUtils.postJson(context, CommonConfig.getUrl(URL + "set-default"), idParams(id), handler);
    }

    public static void sendAddressDeleteBroadcast(Context context, String id) {
        context.sendBroadcast(new Intent(ACTION_ADDRESS_DELETE).putExtra("KEY_USER_ADDRESS_ID", id));
    }

    public static void sendAddressEditBroadcast(Context context, String id) {
        context.sendBroadcast(new Intent(ACTION_ADDRESS_EDIT).putExtra("KEY_USER_ADDRESS_ID", id));
    }

    private static IDParams idParams(String id) {
        IDParams params = new IDParams();
        params.setId(id);
        return params;
    }
}
