package com.pelnetro.bigapp.component.accomponentitemqrcodescan.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemqrcodescan.R;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.ToastUtils;

/**
 * 第三方服务扫码登录确认
 */
public class QrcodeThirdLoginActivity extends CommonActivity {

    public static void startAction(Activity activity, String clientId, String uuid) {
        Intent intent = new Intent(activity, QrcodeThirdLoginActivity.class);
        intent.putExtra("clientId", clientId);
        intent.putExtra("uuid", uuid);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrcode_activity_login_confirm);
        setCenterTitle("授权登录");
        ((TextView) findViewById(R.id.qrcode_login_tip)).setText("第三方服务申请使用您的账号登录，请确认是否本人操作");
        findViewById(R.id.qrcode_login_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JsonObject params = new JsonObject();
                params.addProperty("clientId", getIntent().getStringExtra("clientId"));
                params.addProperty("uuid", getIntent().getStringExtra("uuid"));
                AppHttpUtils.postJson(mCommonActivity, CommonConfig.getUrl("/tongplatform/base/user-sso/v1/qrcode/confirm-third-login"), params,
                        new AppHttpResultHandler<Object>() {
                            @Override
                            public void onSuccess(Object data, JsonObject obj) {
                                super.onSuccess(data, obj);
                                ToastUtils.show(mCommonActivity, "授权成功");
                                finish();
                            }
                        }, "");
            }
        });
    }
}
