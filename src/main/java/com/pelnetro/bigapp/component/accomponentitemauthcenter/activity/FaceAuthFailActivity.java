/*
 * Shows the failed face-authentication result page. It fetches the failure reason from the server
 * to fill the page text and offers a retry button. The retry path depends on the auth way that
 * startAction puts in the intent. With no auth way, the user goes back to FaceSelectActivity with
 * the same auth info. A face-component way opens the mini-program auth route and keeps this page
 * open. Any other way is routed back to that component with a failed status, and then the page
 * closes.
 */
package com.pelnetro.bigapp.component.accomponentitemauthcenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.pelnetro.bigapp.component.accomponentitemauthcenter.R;
import com.pelnetro.bigapp.component.accomponentitemauthcenter.api.PersonalAuthApi;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.type.AuthStatusType;
import com.pelnetro.common.utils.StringUtil;

public class FaceAuthFailActivity extends CommonActivity {

    public static final String KEY_AUTH_INFO = "KEY_AUTH_INFO";
    public static final String KEY_AUTH_WAY = "KEY_AUTH_WAY";

    private String targetName;
    private String authInfo;
    private String authWay;
    private int type;

    /**
     * Puts only the auth way and auth info extras, so the KEY_DATA and "id" extras read in
     * onCreate come back as null and 0 when the page is launched this way.
     */
    public static void startAction(Activity activity, String authWay, String authInfo) {
        Intent intent = new Intent(activity, FaceAuthFailActivity.class);
        intent.putExtra(KEY_AUTH_WAY, authWay);
        intent.putExtra(KEY_AUTH_INFO, authInfo);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authcenter_certification_result_fail, R.layout.layout_toolbar_normal);
        setCenterTitle("人脸认证");
        if (getIntent() != null) {
            targetName = getIntent().getStringExtra("KEY_DATA");
            type = getIntent().getIntExtra("id", 0);
            authInfo = getIntent().getStringExtra(KEY_AUTH_INFO);
            authWay = getIntent().getStringExtra(KEY_AUTH_WAY);
        }
        findViewById(R.id.retry_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRemainCallBack(true);
                // A null or empty authWay means no specific component is set, so retry returns to
                // choosing a face method, using the same auth info.
                if (StringUtil.isEmpty(authWay)) {
                    FaceSelectActivity.startAction(mCommonActivity, authInfo);
                } else {
                    // 小程序人脸认证，页面保持不关闭
                    if (authWay.startsWith("ACComponentItemAuthFace")) {

                        // The empty callback ignores the mini-program result, and the return below
                        // bypasses finish().
                        ACRouter.getACRouter().getmClient().invoke(mCommonActivity,
                                new ACUri("ACComponentShare://method/launchWXMiniAuth?componentId=ACComponentItemAuthFaceWXMini"),
                                new RouterCallback() {
                                    @Override
                                    public void callback(Result result) {

                                    }
                                });
                        return;
                    } else {
                        String url = authWay + "://method/startAuth?authStatus="
                                + AuthStatusType.FAIL.getCode() + "&requestCode=20";
                        ACRouter.getACRouter().getmClient().invoke(mCommonActivity, new ACUri(url),
                                new RouterCallback<Boolean>() {
                                    @Override
                                    public void callback(Result<Boolean> result) {


                                    }
                                });

                    }
                }
                // Reached from the empty-way branch and the routed-component branch. The page
                // closes right after the route call is issued, without waiting for its result,
                // which the callback above ignores anyway.
                finish();
            }
        });

        initData();
    }

    private void initData() {
        // The response body t is written into fail_reason, and the view is looked up again on each
        // success.
        PersonalAuthApi.getAuthFailReason(this, 2, new AppHttpResultHandler() {
            @Override
            public void onSuccess(Object t, JsonObject response) {
                super.onSuccess(t, response);
                TextView failReasonText = (TextView) findViewById(R.id.fail_reason);
                // A JSON string primitive goes through getAsString because Gson's toString would
                // keep the quotes. For example, a body of "timeout" displays timeout without quote
                // marks. Any other JSON value falls back to its serialized text.
                if (t instanceof JsonPrimitive) {
                    failReasonText.setText(((JsonPrimitive) t).getAsString());
                } else {
                    failReasonText.setText(t.toString());
                }
            }

            @Override
            public boolean onSysFail(JsonObject errorResponse) {
                return super.onSysFail(errorResponse);
            }

            @Override
            public boolean onFail(JsonObject errorResponse) {
                // Returns true without touching the view, so on this failure the reason text keeps
                // whatever the layout gives it.
                return true;
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
