/*
 * Reuses ModifyPhoneActivity's screen for entering the new phone number. It reshapes the views and
 * overrides submit, sendVertifyCode and validateSubmit, and these overrides work on the inherited
 * inputPhone, inputCode, buttonOk and mHandler. Requesting a code calls the change-phone SMS API
 * and, on success, posts message 0 to mHandler; a failure calls restoreSeconds. Submitting sends
 * the new phone and the code to changePhone, and on success writes the new phone into the stored
 * login session and closes.
 */
package com.pelnetro.bigapp.component.accomponentitemsetting.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnetro.bigapp.component.accomponentitemsetting.R;
import com.pelnetro.bigapp.component.accomponentitemsetting.api.AppUserAPI;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppResultHandler;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.StringUtils;
import com.pelnetro.common.utils.ToastUtils;
import com.pelnetro.common.view.BaseInputLinearLayout;
import com.pelnetro.innochina.entity.dto.user.LoginResultDTO;

/**
 * 修改新手机
 */
public class ModifyNewPhoneActivity extends ModifyPhoneActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bindViews();
    }

    private void bindViews() {
        // Shows the tips and the area code and hides the old-phone text, which turns the parent
        // layout into the new-phone form.
        findViewById(R.id.text_tips).setVisibility(View.VISIBLE);
        findViewById(R.id.text_old_phone).setVisibility(View.GONE);
        findViewById(R.id.text_area_code).setVisibility(View.VISIBLE);

        BaseInputLinearLayout basePhoneInputView = (BaseInputLinearLayout) findViewById(R.id.layout_input);
        basePhoneInputView.setVisibility(View.VISIBLE);
        basePhoneInputView.setHint(R.string.hint_input_new_phone);

        ((TextView) findViewById(R.id.button_ok)).setText(R.string.sure);

        // If the starter passed a phone under "KEY_DATA", it is shown in the input and locked; a
        // missing or empty extra leaves the field editable.
        String oldPhone = getIntent().getStringExtra("KEY_DATA");
        if (!TextUtils.isEmpty(oldPhone)) {
            EditText editText = basePhoneInputView.getEditText();
            editText.setEnabled(false);
            editText.setText(oldPhone);
        }
    }

    @Override
    public void submit() {
        // phone is the validated form of the input. Empty raw text gives the "enter phone" toast,
        // while text that fails validation gives the format tip; for example, a half-typed number
        // reaches the second check.
        final String phone = inputPhone.getPhoneValidStr();
        if (StringUtils.isEmpty(inputPhone.getEditTextContent())) {
            ToastUtils.show(this, "请输入手机号");
            return;
        }
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.show(this, R.string.tip_phone_number);
            return;
        }

        // The code only has to be non-empty here; it is checked on the server.
        String vertifyCode = inputCode.getEditTextContent();
        if (TextUtils.isEmpty(vertifyCode)) {
            ToastUtils.show(this, R.string.hint_validate_code);
            return;
        }
        AppUserAPI.getInstance(CommonConfig.getServiceUrl()).changePhone(mCommonContext, phone, vertifyCode, new AppResultHandler() {
            @Override
            public boolean onSuccess(Object o) {
                super.onSuccess(o);
                ToastUtils.show(ModifyNewPhoneActivity.this, "修改成功");
                // Updates the cached login info with the new phone and re-initialises the session,
                // so later reads of the session see the new number. If no login info is stored,
                // only the toast and the finish happen.
                LoginResultDTO loginResultDTO = AppSessionUtils.getInstance().getLoginInfo(mCommonContext);
                if (loginResultDTO != null) {
                    loginResultDTO.setPhone(phone);
                    AppSessionUtils.getInstance().initSession(mCommonContext, loginResultDTO);
                }
                ModifyNewPhoneActivity.this.finish();
                return true;
            }
        }, getString(R.string.loading));
    }

    @Override
    public void sendVertifyCode() {
        final String phone = inputPhone.getPhoneValidStr();
        if (StringUtils.isEmpty(inputPhone.getEditTextContent())) {
            ToastUtils.show(this, "请输入手机号");
            return;
        }
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.show(this, R.string.tip_phone_number);
            return;
        }
        // Uses the same two-step phone check as submit, so no SMS is requested for empty or
        // invalid input.
        AppUserAPI.getInstance(CommonConfig.getServiceUrl()).getChangePhonePwdVertifyCode(getApplicationContext(), phone, new AppResultHandler() {

            @Override
            public boolean onSuccess(Object o) {
                // Removes any pending message 0 before sending a new one, so a repeated success
                // leaves only one queued.
                mHandler.removeMessages(0);
                mHandler.sendEmptyMessage(0);
                return super.onSuccess(o);
            }

            @Override
            public boolean onFail(Object o) {
                // A failed request calls the parent's restoreSeconds.
                restoreSeconds();
                return super.onFail(o);
            }

            @Override
            public boolean onFail() {
                return super.onFail();
            }
        },"");
    }

    /**
     * Disables the button first and re-enables it only when both the phone text and the code are
     * non-empty; with a phone typed and the code empty, the button stays disabled.
     */
    @Override
    public void validateSubmit() {
        buttonOk.setEnabled(false);
        String phone = inputPhone.getEditTextContent();
        if (StringUtils.isEmpty(phone)) {
            return;
        }
        if (StringUtils.isEmpty(inputCode.getEditTextContent())) {
            return;
        }
        buttonOk.setEnabled(true);
    }
}
