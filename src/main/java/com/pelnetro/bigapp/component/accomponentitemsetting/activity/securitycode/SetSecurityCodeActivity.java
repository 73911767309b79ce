package com.pelnetro.bigapp.component.accomponentitemsetting.activity.securitycode;

import android.os.Bundle;
import android.view.View;

import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemsetting.InnochinaServiceConfig;
import com.pelnetro.bigapp.component.accomponentitemsetting.R;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.SystemUtils;
import com.pelnetro.common.utils.ToastUtils;
import com.pelnetro.common.view.BaseInputLinearLayout;

/**
 * 设置安全密码：6位数字，输入两次
 */
public class SetSecurityCodeActivity extends CommonActivity {

    protected BaseInputLinearLayout mInputOldCode;
    protected BaseInputLinearLayout mInputNewCode;
    protected BaseInputLinearLayout mInputNewCodeAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_code);
        setCenterTitle(R.string.set_security_code);
        mInputOldCode = findViewById(R.id.input_old_code);
        mInputNewCode = findViewById(R.id.input_new_code);
        mInputNewCodeAgain = findViewById(R.id.input_new_code_again);
        findViewById(R.id.button_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkNewCode()) {
                    submit();
                }
            }
        });
    }

    /**
     * 新安全密码须为6位数字，且两次输入一致
     */
    protected boolean checkNewCode() {
        String code = mInputNewCode.getEditTextContent();
        if (!code.matches("\\d{6}")) {
            ToastUtils.show(this, R.string.security_code_rule);
            return false;
        }
        if (!code.equals(mInputNewCodeAgain.getEditTextContent())) {
            ToastUtils.show(this, R.string.security_code_not_same);
            return false;
        }
        return true;
    }

    protected void submit() {
        JsonObject params = new JsonObject();
        params.addProperty("safePassword", SystemUtils.getPwdSecret(mInputNewCode.getEditTextContent()));
        post(InnochinaServiceConfig.SET_SAFE_PASSWORD, params, R.string.security_code_set_success);
    }

    protected void post(String path, JsonObject params, final int successTip) {
        AppHttpUtils.postJson(mCommonActivity, CommonConfig.getServiceUrl() + path, params, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject jsonObject) {
                super.onSuccess(data, jsonObject);
                ToastUtils.show(mCommonActivity, successTip);
                finish();
            }
        }, getString(R.string.loading));
    }
}
