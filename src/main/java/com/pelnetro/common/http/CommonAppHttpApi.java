package com.pelnetro.common.http;

import android.app.Dialog;
import android.content.Context;

/**
 * 供页面直接使用的 AppHttpApi
 */
public class CommonAppHttpApi extends AppHttpApi {

    /**
     * 不自动关闭的加载框，非 Activity 时为 null
     */
    public Dialog showProgressDialog(Context context, String progressMsg) {
        return showProgressDialog(context, progressMsg, 0);
    }
}
