package com.pelnetro.bigapp.component.accomponentlogin.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelnetro.bigapp.component.accomponentlogin.R;
import com.pelnetro.bigapp.component.accomponentlogin.api.AppLoginAPI;
import com.pelnetro.bigapp.component.accomponentlogin.api.AppUserAPI;
import com.pelnetro.bigapp.component.accomponentlogin.config.LoginConfig;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.common.utils.ToastUtils;
import com.pelnetro.common.view.BaseInputLinearLayout;

import view.VerifyCodeLinearLayout;

/**
 * <p>
 * 第三方登录绑定手机号：短信验证码登录并关联第三方账号（thirdLoginType、thirdUnid）
 * </p>
 */
public class BindPhoneActivity extends CommonActivity implements View.OnClickListener {

    private int thirdLoginType;
    private String thirdUnid;
    private BaseInputLinearLayout mPhoneLL;
    private VerifyCodeLinearLayout mVerifyCodeLL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        setCenterTitle("绑定手机号");
        thirdLoginType = getIntent().getIntExtra("thirdLoginType", 0);
        thirdUnid = getIntent().getStringExtra("thirdUnid");
        mPhoneLL = findViewById(R.id.bind_phone_ll);
        mVerifyCodeLL = findViewById(R.id.bind_phone_verifycode_ll);
        mVerifyCodeLL.getGetVerifyCodeBT().setOnClickListener(this);
        findViewById(R.id.bind_phone_bt).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String phone = mPhoneLL.getPhoneValidStr();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(mCommonActivity, R.string.tip_phone_number);
            return;
        }
        if (v.getId() == R.id.view_input_verify_code_get_bt) {
            mVerifyCodeLL.getGetVerifyCodeBT().setEnabled(false);
            AppUserAPI.getInstance(CommonConfig.getServiceUrl()).getBindVertifyCode(mCommonActivity, thirdLoginType, phone,
                    mVerifyCodeLL.getSendVerifyCodeHandler());
        } else if (v.getId() == R.id.bind_phone_bt) {
            String code = mVerifyCodeLL.getEditTextContent();
            if (TextUtils.isEmpty(code)) {
                ToastUtils.show(mCommonActivity, R.string.hint_validate_code);
                return;
            }
            String pushClientId = (String) SharedPreferencesUtil.get(mCommonContext, "KEY_CLIENT_ID", "");
            AppLoginAPI.getInstance(CommonConfig.getServiceUrl()).loginByVerifyCode(mCommonActivity, phone, code,
                    LoginConfig.USER_TYPE_PERSONAL, pushClientId, null, null, thirdUnid, String.valueOf(thirdLoginType), null,
                    getString(R.string.loading));
        }
    }
}
