package com.pelnetro.bigapp.component.accomponentitemsetting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.pelnetro.bigapp.component.accomponentitemsetting.R;
import com.pelnetro.bigapp.component.accomponentitemsetting.api.AppUserAPI;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppResultHandler;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.StringUtils;
import com.pelnetro.common.view.BaseInputLinearLayout;

/**
 * 更换手机号：先以短信验证码验证当前手机号，再进入新手机号页面；换绑成功后新号码以 KEY_DATA 返回给调用页面
 */
public class ModifyPhoneActivity extends CommonActivity {

    private static final int REQUEST_CODE_NEW_PHONE = 1;

    protected BaseInputLinearLayout inputPhone;
    protected BaseInputLinearLayout inputCode;
    protected TextView buttonOk;
    private TextView textCode;
    private String oldPhone;
    private int leftSeconds = 60;//验证码倒计时时间

    protected Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                refreshSeconds();
            }
        }
    };

    public static void startAction(Activity context, int requestCode) {
        context.startActivityForResult(new Intent(context, ModifyPhoneActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_phone);
        setCenterTitle(R.string.modify_phone);
        oldPhone = AppSessionUtils.getInstance().getLoginInfo(this).getPhone();
        ((TextView) findViewById(R.id.text_old_phone)).setText(getString(R.string.current_phone, StringUtils.getPhoneStar(oldPhone)));
        inputPhone = findViewById(R.id.layout_input);
        inputCode = findViewById(R.id.input_code);
        textCode = findViewById(R.id.text_code);
        buttonOk = findViewById(R.id.button_ok);
        textCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendVertifyCode();
            }
        });
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                validateSubmit();
            }
        };
        inputPhone.getEditText().addTextChangedListener(textWatcher);
        inputCode.getEditText().addTextChangedListener(textWatcher);
        validateSubmit();
    }

    /**
     * 向当前手机号发送验证码
     */
    public void sendVertifyCode() {
        AppUserAPI.getInstance(CommonConfig.getServiceUrl()).getCommonVertifyCode(getApplicationContext(), oldPhone, new AppResultHandler() {
            @Override
            public boolean onSuccess(Object o) {
                mHandler.removeMessages(0);
                mHandler.sendEmptyMessage(0);
                return super.onSuccess(o);
            }

            @Override
            public boolean onFail(Object o) {
                restoreSeconds();
                return super.onFail(o);
            }
        }, "");
    }

    /**
     * 验证当前手机号的验证码，通过后进入新手机号页面
     */
    public void submit() {
        AppUserAPI.getInstance(CommonConfig.getServiceUrl()).commonCodeVeritfy(mCommonContext, oldPhone, inputCode.getEditTextContent(), new AppResultHandler() {
            @Override
            public boolean onSuccess(Object o) {
                startActivityForResult(new Intent(mCommonContext, ModifyNewPhoneActivity.class), REQUEST_CODE_NEW_PHONE);
                return super.onSuccess(o);
            }
        }, getString(R.string.loading));
    }

    public void validateSubmit() {
        buttonOk.setEnabled(!StringUtils.isEmpty(inputCode.getEditTextContent()));
    }

    /**
     * 刷新验证码倒计时
     */
    private void refreshSeconds() {
        leftSeconds--;
        if (leftSeconds <= 0) {
            restoreSeconds();
        } else {
            mHandler.sendEmptyMessageDelayed(0, 1000);
            textCode.setText(getString(R.string.retry_after_seconds, leftSeconds));
            textCode.setEnabled(false);
        }
    }

    protected void restoreSeconds() {
        textCode.setText(R.string.get_validate_code);
        textCode.setEnabled(true);
        leftSeconds = 60;
        mHandler.removeMessages(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_NEW_PHONE) {
            // 新手机号页面换绑成功时只更新会话里的手机号
            String phone = AppSessionUtils.getInstance().getLoginInfo(this).getPhone();
            if (!TextUtils.equals(phone, oldPhone)) {
                setResult(RESULT_OK, new Intent().putExtra("KEY_DATA", phone));
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
