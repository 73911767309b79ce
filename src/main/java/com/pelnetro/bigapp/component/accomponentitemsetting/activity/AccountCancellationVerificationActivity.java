/*
 * Runs the last step of account cancellation. It shows the phone number, and shows either personal
 * or enterprise details when a PersonDTO or LeadDTO arrives as KEY_DATA. It sends an SMS code with
 * a 60-second resend countdown, and enables submit only once both the code and the password are
 * filled in. Submitting posts the cancellation to the V2 disable-user path. A "true" result posts
 * AccountCancellSuccessEvent, logs out of the other components through router calls, clears
 * cookies, notifications and the session, announces the logged-out status, invokes the login route
 * and closes the screen.
 */
package com.pelnetro.bigapp.component.accomponentitemsetting.activity;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.SubjectTable;
import com.melverio.router.uri.ACUri;
import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemsetting.InnochinaServiceConfig;
import com.pelnetro.bigapp.component.accomponentitemsetting.R;
import com.pelnetro.bigapp.component.accomponentitemsetting.api.AppUserAPI;
import com.pelnetro.bigapp.component.accomponentitemsetting.dto.LeadDTO;
import com.pelnetro.bigapp.component.accomponentitemsetting.dto.PersonDTO;
import com.pelnetro.bigapp.component.accomponentitemsetting.params.LogOffParams;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.dto.MobileLoginResultDTO;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.http.AppResultHandler;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.StringUtils;
import com.pelnetro.common.utils.ToastUtils;
import com.pelnetro.common.view.BaseInputLinearLayout;

import java.io.Serializable;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * The three startAction overloads set the extras that onCreate and bindViews read: either reason
 * and pwdSecret, or a KEY_DATA holding a PersonDTO or a LeadDTO.
 */
public class AccountCancellationVerificationActivity extends CommonActivity implements View.OnClickListener {

    /**
     * This is the only message code the handler reacts to; removeMessages uses it to drop pending
     * countdown ticks.
     */
    protected static final int MSG_REFRESH_CODE = 0;

    private TextView text_phone;
    private Button btn_sure;
    private TextView textCode;
    private BaseInputLinearLayout inputCode;
    private String oldPhone;
    /**
     * refreshSeconds decrements this before each display and sets it back to 60 when the countdown
     * ends.
     */
    private int leftSeconds = 60;//验证码倒计时时间
    /**
     * The no-argument Handler uses the Looper of the thread that creates the activity, so each
     * tick, and every textCode update it makes, runs there.
     */
    protected Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Each message advances the countdown by one tick, and refreshSeconds schedules the
            // next one.
            if (msg.what == MSG_REFRESH_CODE) {
                refreshSeconds();
            }
        }

    };
    private String reason;
    private String pwdSecret;
    private LeadDTO leadDTO;
    private TextView mTextOrgname;
    private TextView mTextOrgid;
    private TextView mTextLeadName;
    private TextView mTextLeadIdcard;
    private TextView mTextPhone;
    private EditText mPasswordEt;
    private LinearLayout mPersonLl;
    private LinearLayout mLeadLl;
    private PersonDTO personDTO;
    private TextView mTextName;
    private TextView mTextIdcard;
    /**
     * The SMS code is sent to this number and the cancellation is filed for it. It holds the login
     * phone, or the phone from KEY_DATA when that extra is present.
     */
    private String phone;
    private BaseInputLinearLayout mInputCode;
    private TextView mTextCode;
    private Button mBtnSure;


    /**
     * This overload does not put KEY_DATA in the intent, so bindViews leaves the detail fields
     * empty and uses the login phone.
     */
    public static void startAction(Context context, String reason, String pwdSecret) {
        Intent intent = new Intent(context, AccountCancellationVerificationActivity.class);
        intent.putExtra("reason", reason);
        intent.putExtra("pwdSecret", pwdSecret);
        context.startActivity(intent);
    }

    /**
     * bindViews casts KEY_DATA to PersonDTO only when the logged-in identity type is 1. For any
     * other type it casts to LeadDTO, so this overload suits only type-1 users.
     */
    public static void startAction(Context context, PersonDTO o) {
        Intent intent = new Intent(context, AccountCancellationVerificationActivity.class);
        intent.putExtra("KEY_DATA", o);
        context.startActivity(intent);
    }

    /**
     * This overload suits users whose identity type is not 1, because bindViews casts KEY_DATA to
     * LeadDTO for those users.
     */
    public static void startAction(Context context, LeadDTO o) {
        Intent intent = new Intent(context, AccountCancellationVerificationActivity.class);
        intent.putExtra("KEY_DATA", o);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindViews runs after the layout is set because it looks up the views, and it also
        // decides which phone number the code and the request use.
        setContentView(R.layout.setting_activity_cancel_account_verification, R.layout.layout_toolbar_normal);
        reason = getIntent().getStringExtra("reason");
        pwdSecret = getIntent().getStringExtra("pwdSecret");
        bindViews();
    }

    private void bindViews() {
        setCenterTitle("账号注销");
        text_phone = findViewById(R.id.text_phone);
        btn_sure = findViewById(R.id.btn_sure);
        inputCode = findViewById(R.id.input_code);
        btn_sure.setOnClickListener(this);
        inputCode.getEditText().addTextChangedListener(textWatcher);
        // The masked phone shown here is replaced below by the phone from KEY_DATA when present.
        oldPhone = AppSessionUtils.getInstance().getLoginInfo(this).getPhone();
        text_phone.setText(StringUtils.getPhoneStar(oldPhone));

        textCode = findViewById(R.id.text_code);
        textCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check reads the displayed text, which may be masked, while sendVertifyCode
                // sends the phone field.
                String phoneStr = text_phone.getText().toString();
                if (StringUtils.isEmpty(phoneStr)) {
                    ToastUtils.show(getApplicationContext(), "请输入手机号");
                } else {
                    sendVertifyCode();
                }
            }
        });


        mLeadLl = findViewById(R.id.lead_ll);
        mPersonLl = findViewById(R.id.person_ll);
        mTextOrgname = findViewById(R.id.text_orgname);
        mTextOrgid = findViewById(R.id.text_orgid);
        mTextLeadName = findViewById(R.id.text_lead_name);
        mTextLeadIdcard = findViewById(R.id.text_lead_idcard);
        mTextName = findViewById(R.id.text_name);
        mTextIdcard = findViewById(R.id.text_idcard);
        mPasswordEt = findViewById(R.id.password_et);

        mPasswordEt.addTextChangedListener(textWatcher);

        // The identity type is read from the current login session, not from the intent.
        MobileLoginResultDTO loginInfo = (MobileLoginResultDTO) AppSessionUtils.getInstance().getLoginInfo(mCommonActivity);
        Serializable serializableExtra = getIntent().getSerializableExtra("KEY_DATA");
        // Without KEY_DATA, both detail panels keep their layout visibility, and the code goes to
        // the login phone.
        if (serializableExtra == null) {
            phone = oldPhone;
        } else if (loginInfo.getIdentityType() == 1) {
            mLeadLl.setVisibility(View.GONE);
            mPersonLl.setVisibility(View.VISIBLE);
            personDTO = (PersonDTO)serializableExtra;
            mTextName.setText(personDTO.getRealName());
            mTextIdcard.setText(personDTO.getCardId());
            text_phone.setText(personDTO.getPhone());
            phone = personDTO.getPhone();
        } else {
            mLeadLl.setVisibility(View.VISIBLE);
            mPersonLl.setVisibility(View.GONE);
            leadDTO = (LeadDTO) serializableExtra;
            mTextOrgname.setText(leadDTO.getEnterName());
            mTextOrgid.setText(leadDTO.getOrgId());
            mTextLeadName.setText(leadDTO.getCorporationName());
            mTextLeadIdcard.setText(leadDTO.getCorporationCardId());
            text_phone.setText(leadDTO.getPhone());
            phone = leadDTO.getPhone();
        }
    }

    public void sendVertifyCode() {
        // The countdown starts only when the code request succeeds, so a failed send leaves the
        // button usable.
        AppUserAPI.getInstance(CommonConfig.getServiceUrl()).getBZTCommonVertifyCode(
                getApplicationContext(),
                phone,
                new AppResultHandler() {
                    @Override
                    public boolean onSuccess(Object o) {
                        // Removing pending ticks before sending the immediate one keeps a single
                        // countdown running when a new code is requested mid-countdown.
                        mHandler.removeMessages(MSG_REFRESH_CODE);
                        mHandler.sendEmptyMessage(MSG_REFRESH_CODE);
                        return super.onSuccess(o);
                    }

                    @Override
                    public boolean onFail() {
                        // On failure the countdown ends at once, and the label reads 重新获取 so the
                        // user can retry.
                        initSeconds();
                        return super.onFail();
                    }
                },
                getString(R.string.loading)
        );
    }

    /**
     * 必要时重置验证码时间
     */
    public void initSeconds() {
        // Setting the counter to 0 makes the next decrement reach -1, which takes the end branch:
        // the label becomes 重新获取, the view is enabled and the counter is back at 60.
        leftSeconds = 0;
        refreshSeconds();
    }

    /**
     * 刷新验证码时间
     */
    private void refreshSeconds() {
        // Trace: starting from 60, the first tick shows 59秒后重试 and schedules the next tick one
        // second later. The tick that brings the count from 1 to 0 re-enables the view, so there
        // are 59 visible steps.
        leftSeconds--;
        if (leftSeconds <= 0) {
            textCode.setText("重新获取");
            textCode.setEnabled(true);
            leftSeconds = 60;
            mHandler.removeMessages(MSG_REFRESH_CODE);
        } else {
            mHandler.sendEmptyMessageDelayed(MSG_REFRESH_CODE, 1000);
            textCode.setText(leftSeconds + "秒后重试");
            textCode.setEnabled(false);
        }
    }

    /**
     * Resets the same way as the end of the countdown, but shows the initial get-code label
     * instead of 重新获取.
     */
    protected void restoreSeconds() {
        textCode.setText(getString(R.string.get_validate_code));
        textCode.setEnabled(true);
        leftSeconds = 60;
        mHandler.removeMessages(MSG_REFRESH_CODE);
    }

    /**
     * The code field and the password field share this watcher, so an edit in either one rechecks
     * the submit button.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            validateSubmitButton();
        }
    };

    //验证按钮
    public void validateSubmitButton() {
        // The button is disabled first and enabled again only when both the code and the password
        // are non-empty. For example, a typed code with an empty password leaves it disabled.
        btn_sure.setEnabled(false);
        if (StringUtils.isEmpty(inputCode.getEditTextContent())) return;
        if (StringUtils.isEmpty(mPasswordEt.getText().toString())) return;
        btn_sure.setEnabled(true);
    }

    @Override
    public void onClick(View v){
        if (v.getId() == R.id.btn_sure) {
            clickNext();
        }
    }

    private void clickNext() {
        // CommonConfig.getUrl resolves the relative V2 disable-user path into the URL that is
        // posted.
        String url = CommonConfig.getUrl(InnochinaServiceConfig.ACCOUNT_CANCEL_ACTION_V2);
        LogOffParams logOffParams = new LogOffParams();
        logOffParams.setPhone(phone);
        logOffParams.setMsgCode(inputCode.getEditTextContent());
        // msgCode and yzmCode are both filled with the same entered SMS code.
        logOffParams.setYzmCode(inputCode.getEditTextContent());
        logOffParams.setPassWord(mPasswordEt.getText().toString());
        // personDTO and leadDTO are set only in bindViews from KEY_DATA. When neither is set, the
        // id number and name stay unset.
        if (personDTO!=null) {
            logOffParams.setIdCardNumber(personDTO.getCardId());
            logOffParams.setName(personDTO.getRealName());
        } else if (leadDTO != null) {
            // For the enterprise case, the org id is sent as the id number and the corporation
            // name as the name.
            logOffParams.setIdCardNumber(leadDTO.getOrgId());
            logOffParams.setName(leadDTO.getCorporationName());
        }
        AppHttpUtils.postJson(mCommonActivity, url, logOffParams, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object toLogin, JsonObject result) {
                super.onSuccess(toLogin, result);
                // The result is read through its string form. Only "true", in any letter case,
                // counts as success; "false" or any other text shows 注销失败.
                if (Boolean.valueOf(toLogin.toString())) {
                    EventBus.getDefault().post(new AccountCancellSuccessEvent());
                    ToastUtils.show(mCommonActivity, "注销成功");
                    loginOut();
                    return;
                }
                ToastUtils.show(mCommonActivity, "注销失败");
            }

            @Override
            public boolean onFail(JsonObject result) {
                return super.onFail(result);
            }

            @Override
            public boolean onSysFail(JsonObject result) {
                return super.onSysFail(result);
            }
        }, "");
    }

    // 有失败的前往失败页面
    private void toFailActivity(ArrayList<String> failComponentNames) {
        AccountCancellationFailActivity.startAction(mCommonContext, failComponentNames);
    }

    /**
     * 登出
     */
    private void loginOut() {
        // Each other component's logout is invoked with a callback that ignores its result. Local
        // cleanup below follows no matter what those callbacks report.
        ACRouter.getACRouter().getmClient().invoke(mCommonActivity, new ACUri("ACComponentItemIM://method/loginOutIM"), new RouterCallback() {
            @Override
            public void callback(RouterCallback.Result result) {
            }
        });

        ACRouter.getACRouter().getmClient().invoke(mCommonActivity, new ACUri("ACComponentItemEcezt://method/loginOutEcezt"), new RouterCallback() {
            @Override
            public void callback(RouterCallback.Result result) {
            }
        });
        ACRouter.getACRouter().getmClient().invoke(mCommonActivity, new ACUri("ACComponentItemCustomerServiceHuanxin://method/loginOutCS"), new RouterCallback() {
            @Override
            public void callback(RouterCallback.Result result) {
            }
        });
        // Cookies, notifications and the session are cleared before the login route is invoked.
        onLogoutSuccess(mCommonContext);
        ACRouter.getACRouter().getmClient().invoke(mCommonActivity, new ACUri("ACComponentLogin://method/login"), new RouterCallback<Boolean>() {
            @Override
            public void callback(RouterCallback.Result<Boolean> result) {
            }
        });
        finish();
    }
    /**
     * 登出成功
     *
     * @param context
     */
    private void onLogoutSuccess(Context context) {
        Intent intent = new Intent();
        // The explicit component names CookieReceiver by class name inside this app's own package,
        // so the broadcast is delivered only to that receiver.
        intent.setAction("com.pelnetro.bigapp.webview.clearCookie");
        intent.setComponent(new ComponentName(context.getPackageName(), "com.pelnetro.common.html.CookieReceiver"));
        context.sendBroadcast(intent);
        clearCookie(context);
    }
    /**
     * 清除Cookie、通知和登录状态
     *
     * @param context
     */
    private void clearCookie(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // On API 21 and up, the asynchronous removals that take callbacks run. The older removal
        // calls below run on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeSessionCookies(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean value) {
                }
            });
            cookieManager.removeAllCookies(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean value) {
                }
            });
        }
        cookieManager.removeAllCookie();
        cookieManager.removeSessionCookie();
        // cancelAll clears every notification posted by this app.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        AppSessionUtils instance = AppSessionUtils.getInstance();
        // The session is invalidated before the QTTC logout route and the status notice, so both
        // run with the user already logged out locally.
        instance.invalidate(context);
        ACRouter.getACRouter().getmClient().invoke(context, new ACUri("ACComponentItemQTTC://method/logout"), new RouterCallback() {
            @Override
            public void callback(RouterCallback.Result result) {
            }
        });
        notifyLoginStatus(false);
    }

    /**
     * 通知登录状态
     *
     * @param loginStatus
     */
    private void notifyLoginStatus(boolean loginStatus) {
        // Sends code 0, with the status as text in both the message and the data, e.g. "false" on
        // logout.
        SubjectTable.getInstance().getSubject("ACComponentLogin", "loginStatusChanged")
                .notify(new RouterCallback.Result(0, "" + loginStatus, "" + loginStatus));
    }

    public void initView() {

    }

    /**
     * A refresh hides the error view and submits the cancellation again with the current phone,
     * code and password.
     */
    @Override
    public void refresh() {
        super.refresh();
        hideErrorView();
        clickNext();
    }

    /**
     * Carries no data; posting it on the default EventBus tells subscribers that the cancellation
     * succeeded.
     */
    public static class AccountCancellSuccessEvent{

    }
}
