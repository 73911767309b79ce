package com.pelnetro.bigapp.component.accomponentitemsetting.activity;

import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import com.pelnetro.bigapp.component.accomponentitemsetting.R;
import com.pelnetro.bigapp.component.accomponentitemsetting.api.AppUserAPI;
import com.pelnetro.bigapp.component.accomponentitemsetting.view.VerifyCodeLinearLayout;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppResultHandler;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.StringUtils;
import com.pelnetro.common.utils.ToastUtils;
import com.pelnetro.common.view.BaseInputLinearLayout;
import com.pelnetro.innochina.entity.dto.user.LoginResultDTO;

/**
 * 设置登录密码：仍在使用默认密码的用户以手机验证码设置自己的密码
 */
public class SetPasswordActivity extends CommonActivity {

    private VerifyCodeLinearLayout mInputCode;
    private BaseInputLinearLayout mInputNewPwd;
    private BaseInputLinearLayout mInputNewPwdAgain;
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        setCenterTitle(R.string.set_password);
        phone = AppSessionUtils.getInstance().getLoginInfo(this).getPhone();
        ((TextView) findViewById(R.id.text_phone)).setText(StringUtils.getPhoneStar(phone));
        mInputCode = findViewById(R.id.input_code);
        mInputNewPwd = findViewById(R.id.input_new_pwd);
        mInputNewPwd.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
        mInputNewPwdAgain = findViewById(R.id.input_new_pwd_again);
        mInputNewPwdAgain.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
        mInputCode.setGetVerifyCodeBTCanClick(phone);
        mInputCode.getGetVerifyCodeBT().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                mInputCode.getVertifyCode(CommonConfig.getServiceUrl()
                        + "/tongplatform/common/third-party-extranet/v1/sms/forget-pwd-vertify-code", phone, null, getString(R.string.loading));
            }
        });
        findViewById(R.id.button_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String newPwd = mInputNewPwd.getEditTextContent();
        if (!mInputCode.isVerifyCodeWithRule()) {
            ToastUtils.show(this, R.string.hint_validate_code);
            return;
        }
        if (StringUtils.isEmpty(newPwd) || !ModifyPasswordActivity.isMatch(newPwd)) {
            ToastUtils.show(this, R.string.password_rule);
            return;
        }
        if (!newPwd.equals(mInputNewPwdAgain.getEditTextContent())) {
            ToastUtils.show(this, R.string.password_not_same);
            return;
        }
        AppUserAPI.getInstance(CommonConfig.getServiceUrl()).resetPassword(mCommonContext, phone, mInputCode.getVerifyCode(), newPwd, new AppResultHandler() {
            @Override
            public boolean onSuccess(Object data) {
                LoginResultDTO loginResultDTO = AppSessionUtils.getInstance().getLoginInfo(mCommonContext);
                loginResultDTO.setDefaultPwd(0);
                AppSessionUtils.getInstance().initSession(mCommonContext, loginResultDTO);
                ToastUtils.show(mCommonContext, R.string.password_set_success);
                finish();
                return true;
            }
        }, getString(R.string.loading));
    }
}
