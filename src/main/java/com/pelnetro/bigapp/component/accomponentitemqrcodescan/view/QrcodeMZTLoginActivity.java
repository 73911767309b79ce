package com.pelnetro.bigapp.component.accomponentitemqrcodescan.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.bigapp.component.accomponentitemqrcodescan.R;
import com.pelnetro.common.activity.CommonActivity;

/**
 * 政务服务扫码登录：未登录或二维码无效时提示，登录后请重新扫码
 */
public class QrcodeMZTLoginActivity extends CommonActivity {

    public static void startAction(Activity activity, String uuid) {
        activity.startActivity(new Intent(activity, QrcodeMZTLoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrcode_activity_login_confirm);
        setCenterTitle("扫码登录");
        ((TextView) findViewById(R.id.qrcode_login_tip)).setText("请先登录，再重新扫描二维码");
        findViewById(R.id.qrcode_login_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ACRouter.getACRouter().getmClient().invoke(mCommonActivity, new ACUri("ACComponentLogin://method/login"), new RouterCallback<Boolean>() {
                    @Override
                    public void callback(Result<Boolean> result) {
                        finish();
                    }
                });
            }
        });
    }
}
