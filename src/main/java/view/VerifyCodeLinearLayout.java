package view;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;

import com.pelnetro.bigapp.component.accomponentlogin.R;
import com.pelnetro.bigapp.component.accomponentlogin.api.AppUserAPI;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppResultHandler;
import com.pelnetro.common.view.BaseInputLinearLayout;

/**
 * 功能描述:验证码输入控件与获取验证码按钮<br>
 * 用法:发送成功后按钮倒计时60秒，倒计时结束前不可再次获取<br>
 */
public class VerifyCodeLinearLayout extends BaseInputLinearLayout {

    private Button mGetVerifyCodeBT;
    private boolean isCountDownTimerFinish = true;

    private final CountDownTimer verifyCodeTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            isCountDownTimerFinish = false;
            mGetVerifyCodeBT.setEnabled(false);
            mGetVerifyCodeBT.setText((int) (millisUntilFinished / 1000) + "秒后重试");
        }

        @Override
        public void onFinish() {
            isCountDownTimerFinish = true;
            mGetVerifyCodeBT.setEnabled(true);
            mGetVerifyCodeBT.setText("重新获取");
        }
    };

    public VerifyCodeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.custom_view_verify_code_linearlayout, this);
        super.initView(context, attrs);
        mInputET.setInputType(InputType.TYPE_CLASS_NUMBER);
        mInputET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        mGetVerifyCodeBT = (Button) findViewById(R.id.view_input_verify_code_get_bt);
    }

    public Button getGetVerifyCodeBT() {
        return mGetVerifyCodeBT;
    }

    public EditText getVerifyCodeET() {
        return getEditText();
    }

    /**
     * 设置获取验证码按钮可以点击，倒计时中不变
     */
    public void setGetVerifyCodeBTCanClick(String phone) {
        if (isCountDownTimerFinish) {
            mGetVerifyCodeBT.setEnabled(true);
        }
    }

    /**
     * 设置获取验证码按钮不可以点击
     */
    public void setGetVerifyCodeBTNotClick() {
        mGetVerifyCodeBT.setEnabled(false);
    }

    /**
     * 获取注册验证码
     *
     * @param identityType 身份类型 1个人 2法人
     */
    public void getRegisterVerifyCode(String phone, String identityType) {
        mGetVerifyCodeBT.setEnabled(false);
        AppUserAPI.getInstance(CommonConfig.getServiceUrl()).getRegisterVertifyCode(getContext(), identityType, phone,
                getSendVerifyCodeHandler());
    }

    /**
     * 发送验证码的回调：成功后输入框获取焦点并开始倒计时，失败后可重新获取
     */
    public AppResultHandler getSendVerifyCodeHandler() {
        return new AppResultHandler() {
            @Override
            public boolean onSuccess(Object object) {
                mInputET.requestFocus();
                verifyCodeTimer.start();
                return super.onSuccess(object);
            }

            @Override
            public boolean onFail() {
                mGetVerifyCodeBT.setEnabled(true);
                return super.onFail();
            }

            @Override
            public boolean onFail(Object object) {
                mGetVerifyCodeBT.setEnabled(true);
                return super.onFail(object);
            }
        };
    }
}
