package com.pelnetro.bigapp.component.accomponentitemauthfaceali.activity;

import android.os.Bundle;

import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemauthfaceali.utils.AliAuthUtils;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.http.AppHttpResultHandler;

/**
 * 接收支付宝认证的返回链接（&lt;包名&gt;.accomponentitemauthfaceali://method/authResult），向后台查询认证结果
 */
public class AliAuthResultActivity extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AliAuthUtils.aLiValidateCertify(this, new AppHttpResultHandler() {
            @Override
            public void onSuccess(Object data, JsonObject object) {
                finish();
            }

            @Override
            public boolean onFail(JsonObject objErrorMsg) {
                finish();
                return false;
            }

            @Override
            public boolean onSysFail(JsonObject objErrorMsg) {
                finish();
                return false;
            }
        });
    }
}
