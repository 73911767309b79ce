/*
 * Runs Alipay face certification for a user and returns the outcome to the screen that started it.
 * onCreate shows a loading view and posts the optional name and ID number to a backend endpoint.
 * The endpoint answers with a certification URL and a certify ID, which go to
 * AliAuthUtils.startAuthService if the Alipay app is present; otherwise an install prompt is
 * shown. The return URL set in the request carries a package-specific scheme. When the activity
 * later receives a new intent, checkAuth reads that URL, asks AliAuthUtils to validate, and sets
 * RESULT_OK with the result JSON under KEY_DATA. Every failure path just finishes.
 */
package com.pelnetro.bigapp.component.accomponentitemauthfaceali.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemauthfaceali.dto.AliPayCertDTO;
import com.pelnetro.bigapp.component.accomponentitemauthfaceali.params.AliPayCertParams;
import com.pelnetro.bigapp.component.accomponentitemauthfaceali.utils.AliAuthUtils;
import com.pelnetro.bigapp.component.accomponentitemauthfaceali.utils.AliZmUtils;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.GsonUtil;

/**
 * app 个人用户人脸验证
 */
public class PersonalAuthValidateActivity extends CommonActivity {
    private boolean initFlag;
    /**
     * Set from the certify ID in the server response and passed straight to startAuthService.
     */
    private String certifyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showLoadingView();
        // Reads the "name" and "idCard" extras of the intent that launched this activity.
        getFaceUrl(getIntent());
    }

    /**
     * 获取人脸url
     * @param intent
     */
    private void getFaceUrl(Intent intent){
        String name=intent.getStringExtra("name");
        String idCard=intent.getStringExtra("idCard");
        // The default is the face-only endpoint; it is replaced by the ID-card endpoint only when
        // both values are present.
        String url = CommonConfig
                .getUrl("/tongplatform/common/third-party-extranet/v1/third-party-auth/alipay/user-face-certify-url");
        AliPayCertParams aliPayCertParams = new AliPayCertParams();
        // Both values must be non-empty to be sent. For example, a name with a null idCard takes
        // this branch and sends neither.
        if(TextUtils.isEmpty(name)||TextUtils.isEmpty(idCard)) {
            // This return URL has no idCardFace parameter, so checkAuth later reads it as absent
            // and passes false.
            aliPayCertParams.setReturnUrl(mCommonActivity.getPackageName() + ".accomponentitemauthfacealivalidate://method/authResult");
        }else{
            aliPayCertParams.setName(name);
            aliPayCertParams.setIdCard(idCard);
            url= CommonConfig.getUrl("/tongplatform/common/third-party-extranet/v1/third-party-auth/alipay/face-certify-url");
            // The idCardFace=true query tells checkAuth, when the flow comes back, that the
            // ID-card variant was used.
            aliPayCertParams.setReturnUrl(mCommonActivity.getPackageName()+".accomponentitemauthfacealivalidate://method/authResult?idCardFace=true");
        }
        AppHttpUtils.postJson(mCommonActivity,url ,
                aliPayCertParams,
                new AppHttpResultHandler<Object>() {
                    @Override
                    public void onSuccess(Object data, JsonObject object) {
                        super.onSuccess(data, object);

                        // Checks whether the Alipay app is present before starting certification.
                        if (AliZmUtils.hasApplication(mCommonContext)) {
                            AliPayCertDTO result= GsonUtil.jsonToBean(data.toString(),AliPayCertDTO.class);
                            // Copies certUrl into the DTO's url field; only certUrl and certifyId
                            // are used below.
                            result.setUrl(result.getCertUrl());
                            String url=result.getCertUrl();
                            certifyId=result.getCertifyId();
                            AliAuthUtils.startAuthService(mCommonActivity,url,certifyId,null);
                        } else {
                            // If the install prompt reports success, the activity finishes with
                            // RESULT_OK but no KEY_DATA extra, so callers must handle a missing
                            // result.
                            AliAuthUtils.showInstallTips(mCommonActivity,new AppHttpResultHandler() {
                                @Override
                                public void onSuccess(Object data, JsonObject object) {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            });
                        }
                    }

                    @Override
                    public boolean onFail(JsonObject objErrorMsg) {
                        // Finishes without calling setResult, so the caller receives the default
                        // RESULT_CANCELED.
                        finish();
                        return super.onFail(objErrorMsg);
                    }
                });

    }

    private void checkAuth(Intent intent){
        // Expects the new intent to carry the return URL as its data. idCardFace counts as true
        // only for the exact string "true".
        AliAuthUtils.aLiValidateFaceCertify(this,"true".equals(intent.getData().getQueryParameter("idCardFace")),new AppHttpResultHandler(){
            @Override
            public void onSuccess(Object data, JsonObject object) {
                super.onSuccess(data, object);
                Intent intent=new Intent();
                // The validation result is serialized back to a JSON string so it can travel as an
                // intent extra.
                intent.putExtra("KEY_DATA",GsonUtil.getJsonStr(data));
                setResult(RESULT_OK,intent);
                finish();
            }
            @Override
            public boolean onFail(JsonObject objErrorMsg) {
                // Business failure and system failure both finish without a result, which gives
                // the caller RESULT_CANCELED.
                finish();
                return super.onFail(objErrorMsg);
            }

            @Override
            public boolean onSysFail(JsonObject objErrorMsg) {
                finish();
                return super.onSysFail(objErrorMsg);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This is the only path that produces a result carrying data; the initial launch only
        // starts the external flow.
        checkAuth(intent);
    }
}
