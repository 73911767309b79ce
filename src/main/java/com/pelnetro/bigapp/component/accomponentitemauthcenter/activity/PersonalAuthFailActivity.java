package com.pelnetro.bigapp.component.accomponentitemauthcenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.bigapp.component.accomponentitemauthcenter.R;
import com.pelnetro.bigapp.component.accomponentitemauthcenter.api.PersonalAuthApi;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.type.AuthStatusType;
import com.pelnetro.common.utils.StringUtil;

/**
 * 个人实名认证失败：显示失败原因，重新认证进入认证组件（有多种方式时进入方式选择）
 */
public class PersonalAuthFailActivity extends CommonActivity {

    private String authWay;
    private String authInfo;

    public static void startAction(Activity activity, String authWay, String authInfo) {
        start(activity, PersonalAuthFailActivity.class, authWay, authInfo);
    }

    protected static void start(Activity activity, Class<?> page, String authWay, String authInfo) {
        Intent intent = new Intent(activity, page);
        intent.putExtra(FaceAuthFailActivity.KEY_AUTH_WAY, authWay);
        intent.putExtra(FaceAuthFailActivity.KEY_AUTH_INFO, authInfo);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authcenter_certification_result_fail, R.layout.layout_toolbar_normal);
        setCenterTitle(getPageTitle());
        authWay = getIntent().getStringExtra(FaceAuthFailActivity.KEY_AUTH_WAY);
        authInfo = getIntent().getStringExtra(FaceAuthFailActivity.KEY_AUTH_INFO);
        findViewById(R.id.retry_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isEmpty(authWay)) {
                    FaceSelectActivity.startAction(mCommonActivity, authInfo);
                } else {
                    String url = authWay + "://method/startAuth?authStatus=" + AuthStatusType.FAIL.getCode() + "&requestCode=20";
                    ACRouter.getACRouter().getmClient().invoke(mCommonActivity, new ACUri(url), new RouterCallback<Boolean>() {
                        @Override
                        public void callback(Result<Boolean> result) {
                        }
                    });
                }
                finish();
            }
        });
        PersonalAuthApi.getAuthFailReason(this, 1, new AppHttpResultHandler() {
            @Override
            public void onSuccess(Object t, JsonObject response) {
                super.onSuccess(t, response);
                TextView failReason = (TextView) findViewById(R.id.fail_reason);
                failReason.setText(t instanceof JsonPrimitive ? ((JsonPrimitive) t).getAsString() : String.valueOf(t));
            }
        });
    }

    protected String getPageTitle() {
        return "实名认证";
    }
}
