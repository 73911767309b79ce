package com.pelnetro.bigapp.component.accomponentlogin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentlogin.R;
import com.pelnetro.bigapp.component.accomponentlogin.api.AppLoginAPI;
import com.pelnetro.bigapp.component.accomponentlogin.api.AppUserAPI;
import com.pelnetro.bigapp.component.accomponentlogin.dto.ImageVerifyCodeDTO;
import com.pelnetro.bigapp.component.accomponentlogin.params.CheckGraphicVerificationCodeParams;
import com.pelnetro.bigapp.component.accomponentlogin.params.CheckMobilePhoneHolderParams;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppResultHandler;
import com.pelnetro.common.imageloader.UniversalImageLoader;
import com.pelnetro.common.utils.ToastUtils;
import com.pelnetro.common.utils.ValidUtils;
import com.pelnetro.common.view.BaseInputLinearLayout;

/**
 * <p>
 * 忘记密码，校验用户信息
 * </p>
 *
 */
public class PersonForgetPasswordCheckUserInfoActivity extends CommonActivity implements View.OnClickListener {
    private BaseInputLinearLayout mRegisterEtNameLl;
    /**
     * Phone field, prefilled from the KEY_DATA extra.
     */
    private BaseInputLinearLayout mRegisterPhoneLl;
    private BaseInputLinearLayout mIdcardLl;
    private BaseInputLinearLayout mSendSmsImageVerificationCodeBill;
    private ImageView mSendSmsLoginImageVerificationCodeIv;
    private LinearLayout mButtonsLl;
    private Button mRegisterBt;
    /**
     * Holds the graphic-code check response with double quotes removed; for example, "\"u1\""
     * becomes u1.
     */
    private String account = "";

    /**
     * data is the phone number. initView reads it back under the same KEY_DATA key.
     */
    public static void startAction(Activity context, String data) {
        Intent intent = new Intent(context, PersonForgetPasswordCheckUserInfoActivity.class);
        intent.putExtra("KEY_DATA", data);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_forget_password_check_user_info);
        initView();
    }

    private void initView() {
        setCenterTitle("个人用户忘记密码");
        mRegisterEtNameLl = (BaseInputLinearLayout) findViewById(R.id.register_et_name_ll);
        mRegisterPhoneLl = (BaseInputLinearLayout) findViewById(R.id.register_phone_ll);
        mIdcardLl = (BaseInputLinearLayout) findViewById(R.id.idcard_ll);
        // Caps the ID number input at 50 characters.
        mIdcardLl.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        mSendSmsImageVerificationCodeBill = (BaseInputLinearLayout) findViewById(R.id.send_sms_image_verification_code_bill);
        mSendSmsLoginImageVerificationCodeIv = (ImageView) findViewById(R.id.send_sms_login_image_verification_code_iv);
        mButtonsLl = (LinearLayout) findViewById(R.id.buttons_ll);
        mRegisterBt = (Button) findViewById(R.id.register_bt);

        mSendSmsLoginImageVerificationCodeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getImageVerifyCodeInfo((ImageView) v);
            }
        });
        // Loads the first code image on open; tapping the image loads a new one.
        getImageVerifyCodeInfo(mSendSmsLoginImageVerificationCodeIv);

        mRegisterBt.setOnClickListener(this);
        String phone = getIntent().getStringExtra("KEY_DATA");
        mRegisterPhoneLl.getEditText().setText(phone);

    }

    /**
     * 跳转到下一步
     */
    private void startGetPasswordPage() {
        // Passes the captcha DTO from the image's tag, together with the typed code, so the next
        // page can reuse the same image key.
        GetPasswordActivity.startAction(mCommonActivity, mRegisterPhoneLl.getEditTextContent() , false,
                (ImageVerifyCodeDTO) mSendSmsLoginImageVerificationCodeIv.getTag(), mSendSmsImageVerificationCodeBill.getEditTextContent());

    }

    /**
     * 获取图形验证码信息
     *
     * @param iv mSendSmsLoginImageVerificationCodeIv
     */

    private void getImageVerifyCodeInfo(final ImageView iv) {
        // The DTO is stored as the ImageView's tag before the image loads, so its key is available
        // even if the image fails to display. Only success is overridden; on failure the previous
        // tag stays in place.
        AppLoginAPI.getInstance(CommonConfig.getServiceUrl()).getImageVerifyCodeInfo(mCommonContext, "2", new AppHttpResultHandler<ImageVerifyCodeDTO>() {

            @Override
            public void onSuccess(ImageVerifyCodeDTO result, JsonObject target) {
                super.onSuccess(result, target);
                iv.setTag(result);
                UniversalImageLoader.displayImage(result.getVerifyImageUrl(), iv, new UniversalImageLoader.CommonImageLoadingListener());
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.register_bt) {
            next();
        }
    }

    /**
     * 跳转到下一步
     */
    private void next() {
        // Checks in this order: name not empty, phone valid, ID not empty, code not empty. The
        // first failure shows a toast and stops. A missing tag means no captcha was ever loaded,
        // so the user is asked to fetch one again.
        final String name = mRegisterEtNameLl.getEditTextContent();
        final String phone = mRegisterPhoneLl.getEditTextContent();
        final String idCard = mIdcardLl.getEditTextContent();
        String verifyCode = mSendSmsImageVerificationCodeBill.getEditTextContent();

        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(mCommonActivity, "请输入姓名");
            return;
        }
        if (!ValidUtils.isPhoneValid(phone)) {
            ToastUtils.show(mCommonActivity, "请输入手机号");
            return;
        }

        if (TextUtils.isEmpty(idCard)) {
            ToastUtils.show(mCommonActivity, "请输入身份证号");
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.show(mCommonActivity, "请输入图形验证码");
            return;
        }

        CheckGraphicVerificationCodeParams checkGraphicVerificationCodeParams = new CheckGraphicVerificationCodeParams();
        checkGraphicVerificationCodeParams.setPhone(phone);
        Object object = mSendSmsLoginImageVerificationCodeIv.getTag();
        if (object == null) {
            ToastUtils.show(mCommonActivity, "请重新获取发送短信图形验证码");
            return;
        }
        ImageVerifyCodeDTO imageVerifyCodeDTO = (ImageVerifyCodeDTO) object;
        checkGraphicVerificationCodeParams.setVerifyImageCode(verifyCode);
        checkGraphicVerificationCodeParams.setVerifyImageKey(imageVerifyCodeDTO.getVerifyImageKey());

        // The holder check starts only after the graphic code passes. Its parameters come from the
        // final locals captured above, so edits made while the request runs are not sent.
        AppUserAPI.getInstance(CommonConfig.getServiceUrl()).checkGraphicVerificationCode(mCommonActivity, new AppResultHandler() {
            @Override
            public boolean onSuccess(Object object) {
                account = object.toString().replace("\"", "");
                CheckMobilePhoneHolderParams checkMobilePhoneHolderParams = new CheckMobilePhoneHolderParams();
                checkMobilePhoneHolderParams.setName(name);
                checkMobilePhoneHolderParams.setPhone(phone);
                checkMobilePhoneHolderParams.setIdCardNumber(idCard);
                checkUserInfo(checkMobilePhoneHolderParams);
                return super.onSuccess(object);
            }

            @Override
            public boolean onFail(Object object) {
                return super.onFail(object);
            }

            @Override
            public boolean onFail() {
                return super.onFail();
            }
        }, checkGraphicVerificationCodeParams);
    }

    /**
     * 验证 姓名+电话号码+身份证号是否匹配
     */
    private void checkUserInfo(CheckMobilePhoneHolderParams checkMobilePhoneHolderParams) {
        // Boolean.valueOf yields true only for the text "true", ignoring case; any other text
        // leaves the page open. Both failure paths load a new captcha so a fresh image and key are
        // on the tag for the next attempt.
        AppUserAPI.getInstance(CommonConfig.getServiceUrl()).checkMobilePhoneHolder(mCommonActivity, checkMobilePhoneHolderParams, new AppResultHandler() {
            @Override
            public boolean onSuccess(Object object) {
                Boolean flag = Boolean.valueOf(object.toString());
                if (flag) {
                    startGetPasswordPage();
                    // Finishes after starting the password page, so pressing back from it does not
                    // return here.
                    finish();
                }
                return super.onSuccess(object);
            }

            @Override
            public boolean onFail() {
                getImageVerifyCodeInfo(mSendSmsLoginImageVerificationCodeIv);
                return super.onFail();
            }

            @Override
            public boolean onFail(Object object) {
                getImageVerifyCodeInfo(mSendSmsLoginImageVerificationCodeIv);
                return super.onFail(object);
            }
        }, "");
    }
}
