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
 * 政务服务扫码登录确认
 */
public class QrcodeMZTLoginConfirmActivity extends CommonActivity {

    public static void startAction(Activity activity, String uuid, String authInfo) {
        Intent intent = new Intent(activity, QrcodeMZTLoginConfirmActivity.class);
        intent.putExtra("uuid", uuid);
        intent.putExtra("authInfo", authInfo);
        activity.startActivity(intent);
    }

    /**
     * @param confirmed 已确认过，只显示结果
     */
    public static void startAction(Activity activity, boolean confirmed) {
        Intent intent = new Intent(activity, QrcodeMZTLoginConfirmActivity.class);
        intent.putExtra("confirmed", confirmed);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrcode_activity_login_confirm);
        setCenterTitle("登录确认");
        TextView tip = findViewById(R.id.qrcode_login_tip);
        View confirm = findViewById(R.id.qrcode_login_confirm);
        if (getIntent().getBooleanExtra("confirmed", false)) {
            tip.setText("已确认登录");
            confirm.setVisibility(View.GONE);
            return;
        }
        tip.setText(getIntent().getStringExtra("authInfo"));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = CommonConfig.getUrl("/tongplatform/business/gov-affairs/v1/third-login/scan/")
                        + getIntent().getStringExtra("uuid") + "/confirm";
                AppHttpUtils.postJson(mCommonActivity, url, new JsonObject(), new AppHttpResultHandler<Object>() {
                    @Override
                    public void onSuccess(Object data, JsonObject obj) {
                        super.onSuccess(data, obj);
                        ToastUtils.show(mCommonActivity, "登录成功");
                        finish();
                    }
                }, "");
            }
        });
    }
}
