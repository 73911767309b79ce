package com.pelnetro.bigapp.component.accomponentlogin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentlogin.R;
import com.pelnetro.bigapp.component.accomponentlogin.api.AppLoginAPI;
import com.pelnetro.bigapp.component.accomponentlogin.api.AppUserAPI;
import com.pelnetro.bigapp.component.accomponentlogin.config.LoginConfig;
import com.pelnetro.bigapp.component.accomponentlogin.dto.ImageVerifyCodeDTO;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppResultHandler;
import com.pelnetro.common.imageloader.UniversalImageLoader;
import com.pelnetro.common.utils.ToastUtils;
import com.pelnetro.common.view.BaseInputLinearLayout;

import view.PasswordLinearLayout;
import view.VerifyCodeLinearLayout;

/**
 * <p>
 * 找回密码：短信验证码重置密码
 * </p>
 */
public class GetPasswordActivity extends CommonActivity implements View.OnClickListener {

    private static final String KEY_IS_LEGAL = "KEY_IS_LEGAL";
    private static final String KEY_IMAGE_CODE_INFO = "KEY_IMAGE_CODE_INFO";
    private static final String KEY_IMAGE_CODE = "KEY_IMAGE_CODE";

    private boolean isLegal;
    /**
     * 校验用户信息页已通过的图形验证码，为空时本页自行获取
     */
    private ImageVerifyCodeDTO mImageVerifyCodeDTO;
    private String mImageCode;

    private BaseInputLinearLayout mPhoneLL;
    private BaseInputLinearLayout mImageCodeLL;
    private ImageView mImageCodeIv;
    private VerifyCodeLinearLayout mVerifyCodeLL;
    private PasswordLinearLayout mNewPwLL;
    private PasswordLinearLayout mConfirmPwLL;

    public static void startAction(Activity activity, String phone, boolean isLegal) {
        startAction(activity, phone, isLegal, null, null);
    }

    public static void startAction(Activity activity, String phone, boolean isLegal, ImageVerifyCodeDTO imageVerifyCodeDTO,
                                   String imageCode) {
        Intent intent = new Intent(activity, GetPasswordActivity.class);
        intent.putExtra("KEY_DATA", phone);
        intent.putExtra(KEY_IS_LEGAL, isLegal);
        intent.putExtra(KEY_IMAGE_CODE_INFO, imageVerifyCodeDTO);
        intent.putExtra(KEY_IMAGE_CODE, imageCode);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_password);
        setCenterTitle("重置密码");
        isLegal = getIntent().getBooleanExtra(KEY_IS_LEGAL, false);
        mImageVerifyCodeDTO = (ImageVerifyCodeDTO) getIntent().getSerializableExtra(KEY_IMAGE_CODE_INFO);
        mImageCode = getIntent().getStringExtra(KEY_IMAGE_CODE);
        initView();
    }

    private void initView() {
        mPhoneLL = findViewById(R.id.get_pwd_phone_ll);
        mImageCodeLL = findViewById(R.id.get_pwd_image_code_ll);
        mImageCodeIv = findViewById(R.id.get_pwd_image_code_iv);
        mVerifyCodeLL = findViewById(R.id.get_pwd_verifycode_ll);
        mNewPwLL = findViewById(R.id.get_pwd_new_pw_ll);
        mConfirmPwLL = findViewById(R.id.get_pwd_confirm_pw_ll);
        mPhoneLL.getEditText().setText(getIntent().getStringExtra("KEY_DATA"));
        mVerifyCodeLL.getGetVerifyCodeBT().setOnClickListener(this);
        mImageCodeIv.setOnClickListener(this);
        findViewById(R.id.get_pwd_bt).setOnClickListener(this);
        if (mImageVerifyCodeDTO == null) {
            getImageVerifyCodeInfo();
        } else {
            findViewById(R.id.get_pwd_image_code_row).setVisibility(View.GONE);
        }
    }

    private void getImageVerifyCodeInfo() {
        AppLoginAPI.getInstance(CommonConfig.getServiceUrl()).getImageVerifyCodeInfo(mCommonContext, "2", new AppHttpResultHandler<ImageVerifyCodeDTO>() {
            @Override
            public void onSuccess(ImageVerifyCodeDTO result, JsonObject target) {
                super.onSuccess(result, target);
                mImageCodeIv.setTag(result);
                UniversalImageLoader.displayImage(result.getVerifyImageUrl(), mImageCodeIv, new UniversalImageLoader.CommonImageLoadingListener());
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.get_pwd_image_code_iv) {
            getImageVerifyCodeInfo();
        } else if (id == R.id.view_input_verify_code_get_bt) {
            getVerifyCode();
        } else if (id == R.id.get_pwd_bt) {
            resetPassword();
        }
    }

    private String getImageKey() {
        if (mImageVerifyCodeDTO != null) {
            return mImageVerifyCodeDTO.getVerifyImageKey();
        }
        Object tag = mImageCodeIv.getTag();
        return tag == null ? null : ((ImageVerifyCodeDTO) tag).getVerifyImageKey();
    }

    private String getImageCode() {
        return mImageVerifyCodeDTO != null ? mImageCode : mImageCodeLL.getEditTextContent();
    }

    private void getVerifyCode() {
        String phone = mPhoneLL.getPhoneValidStr();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(mCommonActivity, R.string.tip_phone_number);
            return;
        }
        if (TextUtils.isEmpty(getImageKey()) || TextUtils.isEmpty(getImageCode())) {
            ToastUtils.show(mCommonActivity, "请输入图形验证码");
            return;
        }
        mVerifyCodeLL.getGetVerifyCodeBT().setEnabled(false);
        AppUserAPI.getInstance(CommonConfig.getServiceUrl()).getForgotPwdVertifyCode(mCommonActivity, LoginConfig.getUserType(isLegal),
                phone, getImageKey(), getImageCode(), mVerifyCodeLL.getSendVerifyCodeHandler());
    }

    private void resetPassword() {
        String phone = mPhoneLL.getPhoneValidStr();
        String code = mVerifyCodeLL.getEditTextContent();
        String password = mNewPwLL.getEditTextContent();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(mCommonActivity, R.string.tip_phone_number);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(mCommonActivity, R.string.hint_validate_code);
            return;
        }
        if (!LegalRegisterActivity.isMatch(password)) {
            ToastUtils.show(mCommonActivity, "密码长度至少8位，须包含大写字母、小写字母、数字、特殊字符两种以上的组合");
            return;
        }
        if (!TextUtils.equals(password, mConfirmPwLL.getEditTextContent())) {
            ToastUtils.show(mCommonActivity, "密码不一致");
            return;
        }
        AppUserAPI.getInstance(CommonConfig.getServiceUrl()).resetPassword(mCommonActivity, phone, code, password,
                LoginConfig.getUserType(isLegal), getImageKey(), getImageCode(), new AppResultHandler() {
                    @Override
                    public boolean onSuccess(Object data) {
                        ToastUtils.show(mCommonActivity, "密码重置成功，请重新登录");
                        finish();
                        return true;
                    }
                }, getString(R.string.loading));
    }
}
