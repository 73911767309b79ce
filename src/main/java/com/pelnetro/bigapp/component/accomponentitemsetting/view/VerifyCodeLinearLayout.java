/*
 * Wraps a six-digit verification code input with a send button that goes into a timed cooldown
 * once a code has been sent. The request methods post the phone number either to a given URL or
 * through AppUserAPI. Every success path moves focus to the input and starts verifyCodeTimer, and
 * the failure paths re-enable the button. While the timer ticks, the button stays disabled and
 * shows the remaining time; onFinish sets isCountDownTimerFinish again and restores the button.
 * Callers enable the button through setGetVerifyCodeBTCanClick, which respects a running
 * countdown, and read the typed code either raw or filtered by the six-character rule.
 */
package com.pelnetro.bigapp.component.accomponentitemsetting.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemsetting.R;
import com.pelnetro.bigapp.component.accomponentitemsetting.api.AppUserAPI;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.http.AppResultHandler;
import com.pelnetro.common.utils.StringUtil;
import com.pelnetro.common.utils.ToastUtils;
import com.pelnetro.common.view.BaseInputLinearLayout;
import com.pelnetro.innochina.core.entity.params.base.FieldsParams;
import com.pelnetro.innochina.core.entity.params.base.PhoneParams;

import java.util.HashMap;

/**
 * 功能描述:注册和忘记密码界面里面的验证码获取按钮<br>
 * 用法:不同的验证码类型（注册、忘记密码等）设置不同的布局内容，此类相同的功能进行封装(验证码输入控件封装)<br>
 */

public class VerifyCodeLinearLayout extends BaseInputLinearLayout {

    /**
     * Counts are in milliseconds: the default timer runs 60000 ms and ticks every 1000 ms, so the
     * button label updates once per second.
     */
    private final int MAX_COUNT_TIME = 60 * 1000; // 计数器时间为60s
    private final int MIN_COUNT_TIME = 1000;  // 最小时间

    private boolean mIsPhoneExit =false;
    private boolean mValidatePhoneReg = false;
    /**
     * Cleared on every tick and set again in onFinish; setGetVerifyCodeBTCanClick reads it so that
     * a running countdown keeps the button disabled.
     */
    private boolean isCountDownTimerFinish = true; // 默认计时已结束

    private Context mContext;
    private String mPhone; // 与之关联的手机号
    private Button mGetVerifyCodeBT;
    private int mDefaultColor;

    /**
     * Default cooldown timer; setMaxCountTime swaps in a new instance, and each success path calls
     * start on whichever instance the field holds at that moment.
     */
    private CountDownTimer verifyCodeTimer = new CountDownTimer(MAX_COUNT_TIME, MIN_COUNT_TIME) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, truncated. The default timer never exceeds 60 s, and 60 is not
            // greater than 60, so the minute branch needs a longer timer from setMaxCountTime; for
            // example 125000 ms gives 125 s, shown as 2 minutes 5 seconds.
            int seconds = (int) (millisUntilFinished / 1000);
            if (seconds > 60) {
                int min = seconds / 60;
                seconds = seconds % 60;
                mGetVerifyCodeBT.setText(min+"分"+seconds + "秒后重试");
            }else {
                mGetVerifyCodeBT.setText(seconds + "秒后重试");
            }
            // Each tick disables the button again and greys its text, so a direct enable made
            // during the countdown is undone within one interval.
            mGetVerifyCodeBT.setTextColor(ContextCompat.getColor(mContext, R.color.brandColor_unabled));
            mGetVerifyCodeBT.setEnabled(false);
            isCountDownTimerFinish = false;
        }

        @Override
        public void onFinish() {
            // Restores the text colour read from the layout attributes and re-enables the button
            // with a retry label.
            isCountDownTimerFinish = true;
            mGetVerifyCodeBT.setText("重新获取");
            mGetVerifyCodeBT.setTextColor(mDefaultColor);
            mGetVerifyCodeBT.setEnabled(true);
        }
    };

    public VerifyCodeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // Field initializers, including the focus listener, have run by this point, so bindView
        // can attach it; mGetVerifyCodeBT is assigned only in init, which must already have run.
        bindView();
    }

    /**
     * 绑定控件
     */
    private void bindView() {
        // 禁止使用获取验证码的按钮
        mGetVerifyCodeBT.setEnabled(false);

        mInputET.setOnFocusChangeListener(mVerifyCodeETFocusListener);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated into this view first so that the child lookup below can find the button inside
        // it.
        inflater.inflate(R.layout.custom_view_verify_code_linearlayout, this);
        super.initView(context, attrs);
        // Digits only, capped at 6 characters, which matches the exact length the rule checks
        // below require.
        mInputET.setInputType(InputType.TYPE_CLASS_NUMBER);
        mInputET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

        mGetVerifyCodeBT = (Button) findViewById(R.id.view_input_verify_code_get_bt);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.UInput);
        // Enabled-state text colour comes from the UInput_verifytextColor attribute, with
        // brandColor as the fallback; onFinish and setGetVerifyCodeBTCanClick restore this value.
        mDefaultColor = ta.getColor(R.styleable.UInput_verifytextColor, context.getResources().getColor(R.color.brandColor));
        mGetVerifyCodeBT.setTextColor(mDefaultColor);
    }

    /**
     * 设置手机号码
     */
    public void setPhone(String phone) {
        this.mPhone = phone;
    }

    /**
     * 设置验证码按钮不可以点击的时间
     * @param maxTime
     * @param interval
     */
    public void setMaxCountTime(long maxTime,long interval) {
       // Later start calls use this timer. For example, maxTime 120000 with interval 1000 gives a
       // two-minute cooldown labelled in minutes and seconds.
       verifyCodeTimer =  new CountDownTimer(maxTime, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                int seconds = (int) (millisUntilFinished / 1000);
                if (seconds > 60) {
                    int min = seconds / 60;
                    seconds = seconds % 60;
                    mGetVerifyCodeBT.setText(min+"分"+seconds + "秒后重试");
                }else {
                    mGetVerifyCodeBT.setText(seconds + "秒后重试");
                }
                mGetVerifyCodeBT.setTextColor(ContextCompat.getColor(mContext, R.color.brandColor_unabled));
                mGetVerifyCodeBT.setEnabled(false);
                isCountDownTimerFinish = false;
            }

            @Override
            public void onFinish() {
                isCountDownTimerFinish = true;
                mGetVerifyCodeBT.setText("重新获取");
                mGetVerifyCodeBT.setTextColor(mDefaultColor);
                mGetVerifyCodeBT.setEnabled(true);
            }
        };

    }

    public CountDownTimer getVerifyCodeTimer() {
        return verifyCodeTimer;
    }

    /**
     * 设置获取验证码按钮可以点击
     */
    public void setGetVerifyCodeBTCanClick(String phone) {
        this.mPhone = phone;

        // Enables the button only when no countdown is running; during a countdown the phone is
        // still stored but the button stays disabled.
        if (isCountDownTimerFinish) {
            mGetVerifyCodeBT.setEnabled(true);

            mGetVerifyCodeBT.setTextColor(mDefaultColor);
        }
    }
    /**
     * 设置获取验证码按钮不可以点击
     */
    public void setGetVerifyCodeBTNotClick() {
        mGetVerifyCodeBT.setEnabled(false);

        // Uses textGrey here, unlike the brandColor_unabled colour the timer ticks apply.
        mGetVerifyCodeBT.setTextColor(ContextCompat.getColor(mContext, R.color.textGrey));
    }

    /**
     * 获取验证码按钮
     * @return
     */
    public Button getGetVerifyCodeBT() {
        return mGetVerifyCodeBT;
    }

    public EditText getVerifyCodeET() {
        return getEditText();
    }

    /**
     * 获取验证码
     * @return
     */
    public String getVerifyCode () {
        return getEditTextContent();
    }

    /**
     * 获取符合规则（6位）的验证码，不符合时返回空串
     * @return
     */
    public String getVerifyCodeWithRule(){
        String verifyCode =  getVerifyCode();
        // Returns the input only when it has exactly 6 characters: "12345" yields an empty string,
        // while "123456" is returned as is.
        if (!TextUtils.isEmpty(verifyCode) && verifyCode.length() == 6) {
            return verifyCode;
        }
        return "";
    }

    /**
     * 判断输入的验证码是否符合规则（6位）
     * @return
     */
    public boolean isVerifyCodeWithRule(){
        String verifyCode =  getVerifyCode();
        return !TextUtils.isEmpty(verifyCode)  && verifyCode.length() == 6;
    }


    public enum VerifyCodeType {
        REGISTER(), // 注册验证码
        GETPASSWORD() // 忘记密码验证码
    }

    public void getPasswordVerifyCode(final String tipContent, final String verifyCode, final String pwd, final String phone, final AppResultHandler appResultHandler) {

    }

    /**
     * 根据手机号构建字段参数
     * @param result
     * @return
     */
    private FieldsParams getFieldsParams(String result) {
        // Wraps the value under the single key "phone" in a new map on each call.
        FieldsParams fieldsParams = new FieldsParams();
        HashMap<String, String> fieldsMap = new HashMap<>();
        fieldsMap.put("phone", result);
        fieldsParams.setFieldMap(fieldsMap);
        return fieldsParams;
    }

    public AppHttpResultHandler getSendVerifyCodeHandler() {
        // Builds a fresh handler on each call. On success it focuses the input and starts the
        // cooldown; on either kind of failure it re-enables the button, so the user can request
        // again, before deferring to the base handling.
        return new AppHttpResultHandler(){
            @Override
            public void onSuccess(Object bean, JsonObject response) {
                super.onSuccess(bean, response);
                mInputET.requestFocus(); // 获取焦点
                verifyCodeTimer.start();
            }

            @Override
            public boolean onFail(JsonObject response) {
                mGetVerifyCodeBT.setEnabled(true);
                return super.onFail(response);
            }

            @Override
            public boolean onSysFail(JsonObject response) {
                mGetVerifyCodeBT.setEnabled(true);
                return super.onSysFail(response);
            }
        };
    }

    private OnFocusChangeListener mVerifyCodeETFocusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The clear icon shows only while the input has focus and holds text; losing focus
            // hides it.
            if (hasFocus) {
                String result = getVerifyCode();
                if (!result.equals("")) {
                    mIconClearInput.setVisibility(View.VISIBLE);
                } else {
                    mIconClearInput.setVisibility(View.INVISIBLE);
                }
            } else {
                mIconClearInput.setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     *
     * @param vertifyCodeUrl
     * @param telephone
     * @param appHttpResultHandler
     * @param loadingAlert
     */
    public void getVertifyCode(String vertifyCodeUrl, String telephone, final AppHttpResultHandler appHttpResultHandler, String... loadingAlert) {
        // Only the first optional argument is used as the loading text; with none given it stays
        // null.
        String loadingTips = null;
        if (loadingAlert != null && loadingAlert.length > 0) {
            loadingTips = loadingAlert[0];
        }
        PhoneParams phoneParams = new PhoneParams();
        phoneParams.setPhone(telephone);
        AppHttpUtils.postJson(mContext, vertifyCodeUrl, phoneParams, new AppHttpResultHandler<Object>(){
            @Override
            public void onSuccess(Object data, JsonObject response) {
                // The caller's handler runs before focus moves and the cooldown starts.
                if (appHttpResultHandler != null) {
                    appHttpResultHandler.onSuccess(data, response);
                }
                mInputET.requestFocus(); // 获取焦点
                verifyCodeTimer.start();
            }

            @Override
            public boolean onFail(JsonObject response) {
                // Re-enabled first so that a failed request can be retried.
                mGetVerifyCodeBT.setEnabled(true);
                // When a caller handler is given, it takes over the failure and true is returned.
                // Without one, the response's message field, when non-empty, is shown as a toast
                // and false is returned.
                if (appHttpResultHandler!= null) {
                    appHttpResultHandler.onFail(response);
                    return true;
                }
                if (response != null) {
                    if (!StringUtil.isEmpty(response.get("message").getAsString()))
                    ToastUtils.show(mContext, response.get("message").getAsString());
                }

                return false;
            }

            @Override
            public boolean onSysFail(JsonObject response) {
                // System failures only re-enable the button; the caller's handler is not notified.
                mGetVerifyCodeBT.setEnabled(true);
                return false;
            }
        }, loadingTips);
    }

    public void getVertifyMobilePhoneHolderCode(String id, final String phone) {
        // Same cooldown and retry handling as getVertifyCode, but the request goes through the
        // AppUserAPI instance for the configured service URL and passes the account id with the
        // phone.
        AppUserAPI.getInstance(CommonConfig.getServiceUrl()).getVertifyMobilePhoneHolderCode(mContext, id, phone, new AppResultHandler() {
            @Override
            public boolean onSuccess(Object o) {
                mInputET.requestFocus(); // 获取焦点
                verifyCodeTimer.start();
                return true;
            }

            @Override
            public boolean onFail() {
                mGetVerifyCodeBT.setEnabled(true);
                return super.onFail();
            }
        }, mContext.getString(R.string.loading));
    }

    private void alertDialog() {

    }
}
