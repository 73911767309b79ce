package com.pelnetro.bigapp.component.accomponentlogin.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melverio.router.RouterCallback;
import com.melverio.router.SubjectTable;
import com.pelnetro.bigapp.component.accomponentlogin.R;
import com.pelnetro.bigapp.component.accomponentlogin.api.AppLoginAPI;
import com.pelnetro.bigapp.component.accomponentlogin.api.DeviceErrorEnum;
import com.pelnetro.bigapp.component.accomponentlogin.api.NewDeviceApi;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.dto.MobileLoginResultDTO;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppResultHandler;
import com.pelnetro.common.utils.ToastUtils;

import view.VerifyCodeLinearLayout;

/**
 * <p>
 * 新设备校验：账号绑定手机号的短信验证码
 * </p>
 */
public class NewDeviceBindPhoneActivity extends CommonActivity implements View.OnClickListener {

    private VerifyCodeLinearLayout mVerifyCodeLL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_device_bind_phone);
        setCenterTitle("手机号验证");
        MobileLoginResultDTO loginResult = AppLoginAPI.getInstance().getLoginResultTemp();
        String phone = loginResult == null ? null : loginResult.getPhone();
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            phone = phone.substring(0, 3) + "****" + phone.substring(7);
        }
        ((TextView) findViewById(R.id.new_device_phone_tv)).setText("验证码将发送至 " + (phone == null ? "" : phone));
        mVerifyCodeLL = findViewById(R.id.new_device_verifycode_ll);
        mVerifyCodeLL.getGetVerifyCodeBT().setOnClickListener(this);
        findViewById(R.id.new_device_bind_bt).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.view_input_verify_code_get_bt) {
            sendCode();
        } else if (v.getId() == R.id.new_device_bind_bt) {
            String code = mVerifyCodeLL.getEditTextContent();
            if (TextUtils.isEmpty(code)) {
                ToastUtils.show(mCommonActivity, R.string.hint_validate_code);
                return;
            }
            validate(code);
        }
    }

    private void sendCode() {
        mVerifyCodeLL.getGetVerifyCodeBT().setEnabled(false);
        final AppResultHandler sendHandler = mVerifyCodeLL.getSendVerifyCodeHandler();
        NewDeviceApi.sendPhoneCode(this, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object result, JsonObject target) {
                sendHandler.onSuccess(result);
            }

            @Override
            public boolean onFail(JsonObject jsonObject) {
                sendHandler.onFail(jsonObject);
                return super.onFail(jsonObject);
            }

            @Override
            public boolean onSysFail(JsonObject jsonObject) {
                sendHandler.onFail(jsonObject);
                return super.onSysFail(jsonObject);
            }
        });
    }

    /**
     * 校验通过后完成暂存的登录；超出校验次数等错误结束本次登录
     */
    private void validate(String code) {
        NewDeviceApi.vertifyPhone(this, code, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object result, JsonObject target) {
                AppLoginAPI.getInstance().loginOnSucessCallback(mCommonActivity, AppLoginAPI.getInstance().getLoginResultTemp());
                finish();
            }

            @Override
            public boolean onFail(JsonObject jsonObject) {
                int status = jsonObject.has("code") ? jsonObject.get("code").getAsInt() : 200;
                for (DeviceErrorEnum error : DeviceErrorEnum.values()) {
                    if (error.getNo() == status) {
                        ToastUtils.show(mCommonActivity, jsonObject.get("message").getAsString());
                        SubjectTable.getInstance().getSubject("ACComponentLogin", "loginError").notify(new RouterCallback.Result(0, "", ""));
                        finish();
                        return true;
                    }
                }
                return super.onFail(jsonObject);
            }
        });
    }
}
