/*
 * Runs the account security settings screen. It shows or hides each row according to
 * SettingConfig, the app type and whether the ACComponentItemAuthMZT service proxy exists, then
 * wires each row to a follow-up screen. Most rows first invoke the routed ACComponentLogin login
 * method and continue only on a true result, then branch on session data or on a server query for
 * an existing security password. Gesture and fingerprint unlock are kept mutually exclusive:
 * enabling one through its create or verify screen clears the other's stored state and unchecks
 * its switch. An EventBus subscription closes the screen after account cancellation succeeds.
 */
package com.pelnetro.bigapp.component.accomponentitemsetting.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.ServiceProxyManager;
import com.melverio.router.uri.ACUri;
import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemsetting.R;
import com.pelnetro.bigapp.component.accomponentitemsetting.activity.quickunlock.FingerPrintUnlockActivity;
import com.pelnetro.bigapp.component.accomponentitemsetting.activity.quickunlock.GestureUnlockActivity;
import com.pelnetro.bigapp.component.accomponentitemsetting.activity.securitycode.ChangeSecurityCodeActivity;
import com.pelnetro.bigapp.component.accomponentitemsetting.activity.securitycode.SetSecurityCodeActivity;
import com.pelnetro.bigapp.component.accomponentitemsetting.api.AppUserAPI;
import com.pelnetro.bigapp.component.accomponentitemsetting.config.SettingConfig;
import com.pelnetro.bigapp.component.accomponentitemsetting.dto.LeadDTO;
import com.pelnetro.bigapp.component.accomponentitemsetting.dto.PersonDTO;
import com.pelnetro.bigapp.component.accomponentitemsetting.fingerprintunlock.utils.FingerPrintUnlockUtils;
import com.pelnetro.bigapp.component.accomponentitemsetting.gestureunlock.util.GestureUnlockUtils;
import com.pelnetro.bigapp.component.accomponentitemsetting.params.CheckPasswordParams;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.custom.CustomDialog;
import com.pelnetro.common.dto.MobileLoginResultDTO;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.StringUtils;
import com.pelnetro.common.utils.SystemUtils;
import com.pelnetro.common.utils.ToastUtils;
import com.pelnetro.innochina.entity.dto.user.LoginResultDTO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 功能描述：账号安全Activity
 * 包括更换手机号、修改登录密码、修改安全密码、手势解锁与指纹解锁开关（二者互斥）、注销账号及第三方账号绑定。
 */
public class AccountSecurityActivity extends CommonActivity {
    /**
     * Request code for the gesture create and verify screens; their results are handled in the
     * OnResultListener passed alongside it.
     */
    private static final int GESTURE_CODE = 12345;
    View layoutChangeTelephone;
    View layoutModifyPassword;
    View layoutModifySecurityCode;
    Switch switchGestureUnlock;

    /**
     * Request code for the fingerprint verify screen, sent together with an OnResultListener that
     * handles its result.
     */
    private static final int FINGERPRINT_CODE = 12345;

    /**
     * Request code for the ID-card check screens started before a phone-number change;
     * onActivityResult matches it to continue to ModifyNewPhoneActivity.
     */
    private static final int MODIFY_MOBILE_BEFORN_CHECK_IDCARD_REQUEST_CODE = 1456;

    Switch switchFingerPrintUnlock;
    TextView textModifyPassword;
    TextView textModifySecurityCode;

    /**
     * Holds the most recently built quick-unlock prompt; each new prompt replaces the previous
     * reference.
     */
    private CustomDialog customDialog;
    /**
     * Last value read from the persisted fingerprint-unlock flag. The click listener re-reads it
     * before every decision instead of using the switch, because a Switch has already flipped its
     * checked state by the time onClick runs.
     */
    private boolean fingerPrintIsChecked;

    /**
     * Password input looked up inside the dialog built by showPasswordDialog; checkPassword reads
     * it, so that dialog must have been created first.
     */
    private EditText et_password;
    View layoutItemFingerPrintUnlockSetting;
    View layoutItemGestureUnlockSetting;
    private View layoutAccountCancellation;

    /**
     * True when the ACComponentItemAuthMZT service proxy is registered. initData uses it to hide
     * rows, and bindViews uses it to send password change and account cancellation to that
     * component.
     */
    boolean isUserMZTSDK = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security);
        // Must run before initData, which reads isUserMZTSDK to decide which rows to hide.
        judgeIsUserMZTSdk();
        // The views are looked up first because bindViews and initData dereference these fields.
        initView();
        bindViews();
        initData();
        // Paired with the unregister call in onDestroy; while registered, onEventMainThread can
        // close this screen when an account-cancellation success event arrives.
        EventBus.getDefault().register(this);
    }

    /**
     * initData():初始化数据
     */
    private void initData() {
        // Each row's visibility first follows its SettingConfig switch. The app-type and MZT
        // checks below run afterwards, so their GONE settings override any VISIBLE set here.
        if (layoutChangeTelephone != null) {
            layoutChangeTelephone.setVisibility(SettingConfig.showChangePhone() ? View.VISIBLE : View.GONE);
        }
        if(AppSessionUtils.getInstance().isLogin(mCommonContext)){
            MobileLoginResultDTO resultDTO =  (MobileLoginResultDTO)AppSessionUtils.getInstance().getLoginInfo(mCommonContext);
        }
        if (layoutModifyPassword != null) {
            layoutModifyPassword.setVisibility(SettingConfig.showChangeLoginPassword() ? View.VISIBLE : View.GONE);
        }
        if (layoutModifySecurityCode != null) {
            layoutModifySecurityCode.setVisibility(SettingConfig.showSetSecurePassword() ? View.VISIBLE : View.GONE);
        }
        if (layoutItemGestureUnlockSetting != null) {
            layoutItemGestureUnlockSetting.setVisibility(SettingConfig.showGesturePassword() ? View.VISIBLE : View.GONE);
        }
        if (layoutItemFingerPrintUnlockSetting != null) {
            layoutItemFingerPrintUnlockSetting.setVisibility(SettingConfig.showFingerprintPassword() ? View.VISIBLE : View.GONE);
        }
        if (layoutAccountCancellation != null) {
            layoutAccountCancellation.setVisibility(SettingConfig.showAccountCancellation() ? View.VISIBLE : View.GONE);
        }
        //appType 为 5 时不显示设置安全密码、手势密码、指纹密码
        if("5".equals(CommonConfig.appType)){
            layoutModifySecurityCode.setVisibility(View.GONE);
            layoutItemGestureUnlockSetting.setVisibility(View.GONE);
            layoutItemFingerPrintUnlockSetting.setVisibility(View.GONE);
        }
        // With the MZT component present, the phone-change, security-password and both
        // quick-unlock rows are hidden. Password change and account cancellation stay, and
        // bindViews routes those two to the component when this flag is set.
        if(isUserMZTSDK){
            layoutChangeTelephone.setVisibility(View.GONE);
            layoutModifySecurityCode.setVisibility(View.GONE);
            layoutItemGestureUnlockSetting.setVisibility(View.GONE);
            layoutItemFingerPrintUnlockSetting.setVisibility(View.GONE);
        }
    }

    public void judgeIsUserMZTSdk(){
        // The flag depends only on whether a proxy is registered under that name. It is computed
        // once in onCreate and is not refreshed in onResume.
        if( ServiceProxyManager.getInstance().getServiceProxy("ACComponentItemAuthMZT") != null){
            isUserMZTSDK = true;
        }else{
            isUserMZTSDK = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Titles are re-read on every resume, so they reflect the session's default-password flag
        // and the server's security-password state after the user returns from the screens opened
        // here.
        setPasswordTitle();
        setSecurityTitle();
        // If no session remains on resume, the screen closes, since its actions rely on the
        // logged-in user's data.
        if (!AppSessionUtils.getInstance().isLogin(this)) {
            finish();
        }
    }

    private void initView() {
        layoutChangeTelephone = findViewById(R.id.layout_change_telephone);
        layoutModifyPassword = findViewById(R.id.layout_modify_password);
        layoutModifySecurityCode = findViewById(R.id.layout_modify_security_code);
        textModifyPassword = findViewById(R.id.text_modify_password);
        textModifySecurityCode = findViewById(R.id.text_modify_security_code);
        switchGestureUnlock = findViewById(R.id.switch_gesture_unlock);
        switchFingerPrintUnlock = findViewById(R.id.switch_fingerprint_unlock);
        layoutItemFingerPrintUnlockSetting = findViewById(R.id.layout_item_fingerprint_unlock_setting);
        layoutItemGestureUnlockSetting = findViewById(R.id.layout_item_gesture_unlock_setting);
        layoutAccountCancellation = findViewById(R.id.layout_account_cancellation);
    }

    /**
     * Sets the titles and attaches a listener to every row. It must follow initView because it
     * dereferences the looked-up views directly.
     */
    private void bindViews() {
        //设置标题
        setCenterTitle(R.string.account_security);
        //设置修改密码标题
        setPasswordTitle();
        setSecurityTitle();
        //更换手机号码
        layoutChangeTelephone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The routed login method is called first, and only a true result continues.
                // identityType 1 opens the personal ID-card check and any other value opens the
                // legal-person check. Both are started with
                // MODIFY_MOBILE_BEFORN_CHECK_IDCARD_REQUEST_CODE so that onActivityResult can pick
                // up the outcome.
                ACRouter.getACRouter().getmClient().invoke(mCommonActivity, new ACUri("ACComponentLogin://method/login"), new RouterCallback<Boolean>() {
                    @Override
                    public void callback(RouterCallback.Result<Boolean> result) {
                        if(result.getData()){
                            MobileLoginResultDTO resultDTO =  (MobileLoginResultDTO)AppSessionUtils.getInstance().getLoginInfo(mCommonActivity);
                            Integer identityType = resultDTO.getIdentityType();
                            if (identityType == 1) {//是个人
                                IdCardCheckActivity.startAction(mCommonActivity,MODIFY_MOBILE_BEFORN_CHECK_IDCARD_REQUEST_CODE);
                            } else {//是法人
                                LeadIdCardCheckActivity.startAction(mCommonActivity,MODIFY_MOBILE_BEFORN_CHECK_IDCARD_REQUEST_CODE);
                            }
                        }
                    }
                });
            }
        });
        //修改登录密码
        layoutModifyPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ACRouter.getACRouter().getmClient().invoke(mCommonActivity, new ACUri("ACComponentLogin://method/login"), new RouterCallback<Boolean>() {
                    @Override
                    public void callback(RouterCallback.Result<Boolean> result) {
                        if(result.getData()){
                            // With the MZT component present, the password change is handed to its
                            // startModifyPasswordAction method, and the empty callback ignores the
                            // outcome.
                            if(isUserMZTSDK){
                                ACRouter.getACRouter().getmClient().invoke(mCommonActivity, new ACUri("ACComponentItemAuthMZT://method/startModifyPasswordAction"), new RouterCallback<Boolean>() {
                                    @Override
                                    public void callback(RouterCallback.Result<Boolean> result) {
                                    }
                                });
                            }else{
                                // defaultPwd 1 is the case that setPasswordTitle labels as setting
                                // a login password, so SetPasswordActivity opens instead. The
                                // return keeps ModifyPasswordActivity from also starting.
                                if (AppSessionUtils.getInstance().getLoginInfo(mCommonContext).getDefaultPwd() == 1) {
                                    Intent intent = new Intent(mCommonContext, SetPasswordActivity.class);
                                    startActivity(intent);
                                    return;
                                }
                                Intent intent = new Intent(mCommonContext, ModifyPasswordActivity.class);
                                startActivity(intent);
                            }
                        }else{
                            // On a false login result, the title is re-evaluated from whatever
                            // session now exists.
                            setPasswordTitle();
                        }
                    }
                });
            }
        });

        //修改安全密码
        layoutModifySecurityCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ACRouter.getACRouter().getmClient().invoke(mCommonActivity, new ACUri("ACComponentLogin://method/login"), new RouterCallback<Boolean>() {
                    @Override
                    public void callback(RouterCallback.Result<Boolean> result) {
                        if(result.getData()){
                            // Queries the same has-safe-password endpoint as setSecurityTitle; the
                            // answer decides between the change and set screens.
                            String url = CommonConfig.getServiceUrl() + "/tongplatform/base/user-info/v1/user/safe-passwords/has";
                            AppHttpUtils.getJson(mCommonActivity,url,new AppHttpResultHandler<Object>(){
                                @Override
                                public void onSuccess(Object object, JsonObject jsonObject) {
                                    super.onSuccess(object, jsonObject);
                                    // Boolean.valueOf on the response text gives true only for
                                    // "true" in any letter case. For example, "TRUE" opens
                                    // ChangeSecurityCodeActivity, while "false" or "1" opens
                                    // SetSecurityCodeActivity.
                                    if (Boolean.valueOf(object.toString())) {
                                        //如果已设置安全密码，则进入该页面
                                        Intent intent = new Intent(mCommonContext, ChangeSecurityCodeActivity.class);
                                        startActivity(intent);
                                    } else {
                                        //如果未设置安全密码，则进入该页面
                                        Intent intent = new Intent(mCommonContext, SetSecurityCodeActivity.class);
                                        startActivity(intent);
                                    }
                                }
                            });
                        }
                    }
                });
            }
        });

        //设置手势解锁的状态
        switchGestureUnlock.setChecked(GestureUnlockUtils.getInstance().isGestureCodeSet(mCommonContext));

        //Open vs Close 手势
        switchGestureUnlock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            // As a checked-change listener this also fires for programmatic setChecked and toggle
            // calls. Both branches are guarded by the stored gesture state so those calls do not
            // loop. Example: when the prompt is cancelled, the switch toggles back to off; the
            // listener sees isChecked false with no gesture stored, and neither branch runs.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //如果已经打开手势解锁开关，并且原来手势密码没有设置，那么需要先创建手势密码
                if (isChecked && !GestureUnlockUtils.getInstance().isGestureCodeSet(mCommonContext)) {
                    //先判断指纹解锁有没有使用，如果使用先提示用户将关闭指纹解锁
                    if (FingerPrintUnlockUtils.getInstance().isFingerPrintUnlockUsed(AccountSecurityActivity.this)) {
                        // Fingerprint unlock is in use, so the user must confirm before a gesture
                        // is created. Continue proceeds to gesture creation, while Cancel or
                        // dismissing the dialog toggles the switch back off.
                        String msg = getString(R.string.message_use_gesture_unlock_by_closing_fingerprint_unlock);
                        customDialog = new CustomDialog.Builder(mCommonActivity)
                                .setTitle(msg)
                                .setPositiveButton(getString(R.string.quick_unlock_alert_continue), new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        createGestureUnlockBeforeToggleSwitch();
                                    }
                                })
                                .setNegativeButton(getString(R.string.quick_unlock_alert_cancel), new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        buttonView.toggle();
                                    }

                                })
                                .create();
                        customDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                            @Override
                            public void onCancel(DialogInterface arg0) {
                                // Back or outside-touch dismissal takes the same path as Cancel,
                                // so the switch does not stay on without a gesture being created.
                                buttonView.toggle();
                            }

                        });
                        customDialog.show();
                    } else {
                        createGestureUnlockBeforeToggleSwitch();
                    }
                }// 如果手势密码已经设置，然后选择关闭开关
                else if (!isChecked && GestureUnlockUtils.getInstance().isGestureCodeSet(mCommonContext)) {
                    // Turning the switch off while a gesture is stored requires verifying that
                    // gesture first. On success the stored code is reset; on cancel the switch
                    // toggles back on. That toggle re-enters this listener with isChecked true and
                    // a gesture still stored, so neither branch runs again.
                    GestureUnlockActivity.startVerifyGestureUnlockAction(AccountSecurityActivity.this, GESTURE_CODE, new OnResultListener() {
                        // 获取操作解锁结果
                        @Override
                        public void onResult(int requestCode, int resultCode, Intent data) {
                            if (resultCode == RESULT_OK) {//验证手势密码成功，关闭手势解锁
                                GestureUnlockUtils.getInstance().resetGestureCode(mCommonContext);//重置手势密码
                            } else if (resultCode == RESULT_CANCELED) {//验证取消或失败，恢复开关状态
                                buttonView.toggle();
                                // 清空listener，防止内存泄露
                                if (resultListenerHashMap != null) {
                                    resultListenerHashMap.remove(requestCode);
                                }
                            }
                        }
                    });
                }
            }
        });

        //判断硬件设备是否支持指纹识别
        if (FingerPrintUnlockUtils.getInstance().isHardwareSupportFingerPrint(AccountSecurityActivity.this)) {
            // The initial state comes from the persisted flag, and a listener is attached only
            // when fingerprint hardware is reported; otherwise the row is hidden below.
            fingerPrintIsChecked = FingerPrintUnlockUtils.getInstance().isFingerPrintUnlockUsed(mCommonContext);
            switchFingerPrintUnlock.setChecked(fingerPrintIsChecked);

            // This is a click listener rather than a checked-change listener. The setChecked calls
            // made in createGestureUnlockBeforeToggleSwitch and the verify callback therefore do
            // not re-enter this logic.
            switchFingerPrintUnlock.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A false flag means the click is an attempt to turn fingerprint unlock on,
                    // and a true flag means an attempt to turn it off.
                    fingerPrintIsChecked = FingerPrintUnlockUtils.getInstance().isFingerPrintUnlockUsed(mCommonContext);
                    if (!fingerPrintIsChecked) {
                        //如果设备没有注册指纹，提示用户注册并使用
                        if (!FingerPrintUnlockUtils.getInstance().isDeviceRegisteredFingerPrint(AccountSecurityActivity.this)) {
                            // The click has already checked the switch, so it is reverted before
                            // the dialog offers the system settings page for enrolling a
                            // fingerprint. The stored flag stays unchanged.
                            switchFingerPrintUnlock.setChecked(false); //恢复初始勾选状态
                            String msg = getString(R.string.message_no_registered_fingerprint_to_use);
                            customDialog = new CustomDialog.Builder(mCommonActivity)
                                    .setTitle(msg)
                                    .setPositiveButton(getString(R.string.quick_unlock_alert_set), new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            FingerPrintUnlockUtils.getInstance().startSystemSettingsPage(AccountSecurityActivity.this);
                                        }
                                    })
                                    .setNegativeButton(getString(R.string.quick_unlock_alert_cancel), new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }

                                    })
                                    .create();
                            customDialog.show();
                            return;
                        }
                        //如果设备已经注册了指纹，继续判断手势密码的使用情况
                        if (GestureUnlockUtils.getInstance().isGestureCodeSet(AccountSecurityActivity.this)) {
                            // A stored gesture must be given up to use fingerprint unlock.
                            // Continue goes on to fingerprint verification, which resets the
                            // gesture on success; Cancel or dismissal unchecks the switch.
                            String msg = getString(R.string.message_use_fingerprint_unlock_by_closing_gesture_unlock);
                            customDialog = new CustomDialog.Builder(mCommonActivity)
                                    .setTitle(msg)
                                    .setPositiveButton(getString(R.string.quick_unlock_alert_continue), new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            verifyFingerPrintUnlockBeforeToggleSwitch(true);
                                        }
                                    })
                                    .setNegativeButton(getString(R.string.quick_unlock_alert_cancel), new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            switchFingerPrintUnlock.setChecked(false);
                                        }

                                    })
                                    .create();
                            customDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                                @Override
                                public void onCancel(DialogInterface arg0) {
                                    switchFingerPrintUnlock.setChecked(false);
                                }

                            });
                            customDialog.show();
                        } else {
                            // No gesture is stored, so fingerprint verification starts directly
                            // with isOpen true.
                            verifyFingerPrintUnlockBeforeToggleSwitch(true);
                        }
                    }
                    //关闭指纹解锁功能
                    else {
                        //当前没有注册指纹的情况，不提示用户
                        if (!FingerPrintUnlockUtils.getInstance().isDeviceRegisteredFingerPrint(AccountSecurityActivity.this)) {
                            FingerPrintUnlockUtils.getInstance().setFingerPrintUnlockUsed(mCommonContext, false);//重置指纹密码标记
                            switchFingerPrintUnlock.setChecked(true);
                        }
                        //如果指纹已经注册，再次验证指纹，然后关闭开关
                        else {
                            // Turning off with an enrolled fingerprint requires a successful
                            // fingerprint verification. Passing isOpen false makes the success
                            // path clear the stored flag.
                            verifyFingerPrintUnlockBeforeToggleSwitch(false);
                        }
                    }
                }

            });
        } else {
            // Without fingerprint hardware the row is hidden and the switch gets no listener, so
            // it shows only its layout default.
            layoutItemFingerPrintUnlockSetting.setVisibility(View.GONE);
        }


        //注销账号
        layoutAccountCancellation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The routed login method runs first. Under the MZT component, cancellation is
                // handed to its loggingOff method, and a true result posts
                // AccountCancellSuccessEvent, which onEventMainThread turns into finish. Otherwise
                // a true login result leads to fetching the user's profile.
                ACRouter.getACRouter().getmClient().invoke(mCommonActivity, new ACUri("ACComponentLogin://method/login"), new RouterCallback<Boolean>() {
                    @Override
                    public void callback(RouterCallback.Result<Boolean> result) {
                        if(isUserMZTSDK){
                            ACRouter.getACRouter().getmClient().invoke(mCommonActivity, new ACUri("ACComponentItemAuthMZT://method/loggingOff"), new RouterCallback<Boolean>() {
                                @Override
                                public void callback(RouterCallback.Result<Boolean> result) {
                                    if(result.getData()){
                                        AccountCancellationVerificationActivity.AccountCancellSuccessEvent accountCancellSuccessEvent = new AccountCancellationVerificationActivity.AccountCancellSuccessEvent();
                                        EventBus.getDefault().post(accountCancellSuccessEvent);
                                    }
                                }
                            });
                        }else{
                            if(result.getData() ){
                                final MobileLoginResultDTO resultDTO =  (MobileLoginResultDTO)AppSessionUtils.getInstance().getLoginInfo(mCommonActivity);
                                AppUserAPI appUserAPI = AppUserAPI.getInstance(CommonConfig.getServiceUrl());
                                // identityType 1 fetches the personal profile and any other value
                                // fetches the legal-person profile. Either DTO is handed to
                                // startAccountCancelAction.
                                if (resultDTO.getIdentityType() == 1) {//个人认证
                                    appUserAPI.getPersonUserinfo(mCommonActivity,new AppHttpResultHandler<PersonDTO>(){
                                        @Override
                                        public void onSuccess(PersonDTO personDTO, JsonObject jsonObject) {
                                            super.onSuccess(personDTO, jsonObject);
                                            startAccountCancelAction(personDTO);
                                        }
                                    });}
                                else {//法人认证
                                    appUserAPI.getPersonLeadinfo(mCommonActivity,new AppHttpResultHandler<LeadDTO>(){
                                        @Override
                                        public void onSuccess(LeadDTO leadDTO, JsonObject jsonObject) {
                                            super.onSuccess(leadDTO, jsonObject);
                                            startAccountCancelAction(leadDTO);
                                        }
                                    });
                                }
                            }
                        }
                    }
                });
            }
        });

        //第三方账号绑定
        findViewById(R.id.layout_third_party_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThirdBindActivity.startAction(mCommonActivity);
            }
        });

        //只有个人账号才显示第三方账号绑定
        if(AppSessionUtils.getInstance().isLogin(mCommonContext)){
            // This row is made visible only for a MobileLoginResultDTO session with identityType
            // 1, and otherwise keeps its layout visibility. The null check avoids unboxing a
            // missing identity type.
            LoginResultDTO loginResultDTO = AppSessionUtils.getInstance().getLoginInfo(mCommonContext);
            if(loginResultDTO instanceof MobileLoginResultDTO){
                MobileLoginResultDTO resultDTO = (MobileLoginResultDTO)loginResultDTO;
                if(resultDTO.getIdentityType()!= null && resultDTO.getIdentityType() == 1){
                    findViewById(R.id.layout_third_party_account).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Shows a warning dialog listing what cancellation erases; confirming opens
     * AccountCancellationVerificationActivity with the profile. Callers pass a LeadDTO or a
     * PersonDTO, and anything that is not a LeadDTO is cast to PersonDTO.
     */
    private void  startAccountCancelAction(final Object data) {
        new CustomDialog.Builder(mCommonContext)
                .setLayoutId(R.layout.pop_dialog_account_cancel)
                .setTitle("温馨提示")
                .setMessage("·您的身份信息、账号信息将被清空且无法恢复;\n·第三方快键登录方式无法使用,绑定关系全部删除;\n·您的所有操作,包括办件、收藏咨询投诉等将被清空且无法恢复;")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton("仍要注销", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(data instanceof LeadDTO){
                            AccountCancellationVerificationActivity.startAction(mCommonActivity, (LeadDTO) data);
                        }else{
                            AccountCancellationVerificationActivity.startAction(mCommonActivity, (PersonDTO) data);
                        }
                    }
                })
                .create()
                .show();
    }
    // 验证登录密码弹窗
    private void showPasswordDialog(){
        // Builds the password dialog from a custom layout and keeps its et_password field, so
        // checkPassword can read it when the user confirms. Back dismisses the dialog, but
        // touching outside it does not.
        CustomDialog customDialog=new CustomDialog.Builder(mCommonContext)
                .setLayoutId(R.layout.setting_pop_dialog_account_auth)
                .setTitle("操作前需要验证你的登录密码")
                .setMessage("如果未设置密码，请至账号安全中心设置登录密码；如果忘记密码，请至账号安全中心找回密码。")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checkPassword();
                    }
                })
                .create();
        et_password=customDialog.findViewById(R.id.et_password);
        customDialog.setCancelable(true);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.show();
    }

    /**
     * Reads the trimmed password and stops with a toast if it is empty. Otherwise it posts the
     * SystemUtils.getPwdSecret form of the password to the check-pwd endpoint. On success, that
     * same transformed value, not the typed text, is passed to AccountCancellationActivity.
     */
    private void checkPassword() {
        String password=et_password.getText().toString().trim();
        if(StringUtils.isEmpty(password)){
            ToastUtils.show(mCommonContext,"请输入登录密码");
            return;
        }
        final CheckPasswordParams passwordParams=new CheckPasswordParams();
        final String pwd=SystemUtils.getPwdSecret(password);
        passwordParams.setPwd(pwd);
        String url = CommonConfig.getServiceUrl()+"/tongplatform/base/user-sso/v1/user/check-pwd";
        AppHttpUtils.postJson(mCommonContext, url, passwordParams, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object object, JsonObject jsonObject) {
                super.onSuccess(object, jsonObject);
                AccountCancellationActivity.startAction(mCommonContext,pwd);
            }

            @Override
            public boolean onFail(JsonObject jsonObject) {
                return super.onFail(jsonObject);
            }

            // System failures are routed through onFail, so both kinds of failure get the same
            // base handling.
            @Override
            public boolean onSysFail(JsonObject jsonObject) {
                return onFail(jsonObject);
            }
        },getString(R.string.loading));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the subscription made in onCreate, so EventBus no longer delivers events to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * setPasswordTitle():设置修改密码标题
     *
     */
    private void setPasswordTitle() {
        // Without a session the text is left as the layout or an earlier call set it. Otherwise
        // defaultPwd 1 gets the set label and any other value gets the change label.
        if(AppSessionUtils.getInstance().isLogin(mCommonContext)){
            if (AppSessionUtils.getInstance().getLoginInfo(mCommonContext).getDefaultPwd() == 1) {
                textModifyPassword.setText("设置登录密码");
            }else{
                textModifyPassword.setText("修改登录密码");
            }
        }

    }

    private void setSecurityTitle() {
        // When logged in, this asks the server whether a security password exists and labels the
        // row as change or set. The request is asynchronous, so the label updates only when the
        // response arrives. When logged out, the set label is shown without a request.
        if(AppSessionUtils.getInstance().isLogin(mCommonContext)){
            String url = CommonConfig.getServiceUrl() + "/tongplatform/base/user-info/v1/user/safe-passwords/has";
            AppHttpUtils.getJson(this,url,new AppHttpResultHandler<Object>(){
                @Override
                public void onSuccess(Object object, JsonObject jsonObject) {
                    super.onSuccess(object, jsonObject);
                    // As in the row's click handler, only a response reading "true" in any letter
                    // case gives the change label.
                    if (Boolean.valueOf(object.toString())) {
                        textModifySecurityCode.setText("修改安全密码");
                    } else {
                        textModifySecurityCode.setText("设置安全密码");
                    }
                }
            });
        }else{
            textModifySecurityCode.setText("设置安全密码");
        }
    }

    /**
     * 注册手势解锁界面
     */
    private void createGestureUnlockBeforeToggleSwitch() {
        // Opens the gesture creation screen. On success it clears the fingerprint flag and
        // unchecks the fingerprint switch, which has only a click listener, so nothing further
        // runs. On cancel, the gesture switch is set to match whether a gesture is stored, and the
        // gesture listener's guards ignore the state that setChecked produces.
        GestureUnlockActivity.startCreateGestureUnlockAction(this, GESTURE_CODE, new OnResultListener() {
            // 获取操作解锁结果
            @Override
            public void onResult(int requestCode, int resultCode, Intent data) {
                // 创建手势密码成功，重置指纹解锁方式的标记，然后关闭指纹解锁开关
                if (resultCode == RESULT_OK) {
                    FingerPrintUnlockUtils.getInstance().setFingerPrintUnlockUsed(mCommonContext, false);// 重置指纹解锁方式的标记
                    if (switchFingerPrintUnlock != null) {
                        switchFingerPrintUnlock.setChecked(false);
                    }
                }
                // 取消创建，先检测手势密码是否注册，再恢复手势按钮的状态
                else if (resultCode == RESULT_CANCELED) {
                    // 如果手势密码已经注册，开启手势解锁开关
                    if (GestureUnlockUtils.getInstance().isGestureCodeSet(mCommonContext)) {
                        if (switchGestureUnlock != null) {
                            switchGestureUnlock.setChecked(true);
                        }
                    }// 如果手势密码没有注册，关闭手势解锁开关
                    else {
                        if (switchGestureUnlock != null) {
                            switchGestureUnlock.setChecked(false);
                        }
                    }
                }
            }
        });
    }

    /**
     * 进入验证指纹解锁页面
     *
     * @param isOpen 开关状态
     */
    private void verifyFingerPrintUnlockBeforeToggleSwitch(final boolean isOpen) {
        // 进入验证指纹解锁界面
        FingerPrintUnlockActivity.startVerifyFingerPrintUnlockAction(AccountSecurityActivity.this, FINGERPRINT_CODE, new OnResultListener() {
            // 获取操作解锁结果
            @Override
            public void onResult(int requestCode, int resultCode, Intent data) {
                // 验证指纹成功，重置手势密码并更新指纹解锁标记
                if (resultCode == RESULT_OK) {
                    // The gesture code is reset before the gesture switch is unchecked. When that
                    // setChecked fires the gesture listener, it finds no stored gesture and does
                    // not launch gesture verification.
                    GestureUnlockUtils.getInstance().resetGestureCode(mCommonContext);// 重置手势密码

                    // 手动更新手势按钮的状态
                    if (switchGestureUnlock != null) {
                        switchGestureUnlock.setChecked(false);
                    }

                    // isOpen true, used when turning on, stores the fingerprint flag as used;
                    // false, used when turning off, clears it. In both cases the gesture has
                    // already been reset by a verified fingerprint.
                    if (isOpen) {
                        FingerPrintUnlockUtils.getInstance().setFingerPrintUnlockUsed(mCommonContext, true);
                    } else {
                        FingerPrintUnlockUtils.getInstance().setFingerPrintUnlockUsed(mCommonContext, false);
                    }
                }// 验证取消或失败，先检测指纹解锁是否可用，再恢复指纹按钮的状态
                else if (resultCode == RESULT_CANCELED) {
                    // On cancel the switch is set back to the stored flag, undoing the click's
                    // toggle. An attempt to turn on reverts to off, and an attempt to turn off
                    // reverts to on.
                    if (FingerPrintUnlockUtils.getInstance().isFingerPrintUnlockUsed(mCommonContext)) {
                        if (switchFingerPrintUnlock != null) {
                            switchFingerPrintUnlock.setChecked(true);
                        }
                    } else {
                        if (switchFingerPrintUnlock != null) {
                            switchFingerPrintUnlock.setChecked(false);
                        }
                    }
                    // 清空listener，防止内存泄露
                    if (resultListenerHashMap != null) {
                        resultListenerHashMap.remove(requestCode);
                    }
                }
            }
        });
    }

    /**
     * Any AccountCancellSuccessEvent posted while this activity is registered closes the screen,
     * including the one from the MZT cancellation path.
     */
    @Subscribe
    public void onEventMainThread(AccountCancellationVerificationActivity.AccountCancellSuccessEvent event){
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful ID-card check under MODIFY_MOBILE_BEFORN_CHECK_IDCARD_REQUEST_CODE
        // continues to the new-phone screen. The "KEY_DATA" ID number is forwarded only when it is
        // present and non-empty, and the screen opens even when it is missing.
        if (requestCode == MODIFY_MOBILE_BEFORN_CHECK_IDCARD_REQUEST_CODE && resultCode == RESULT_OK) {
            Intent intent = new Intent(mCommonActivity, ModifyNewPhoneActivity.class);
            if (data != null) {
                String personIdCard = data.getStringExtra("KEY_DATA");
                if (!TextUtils.isEmpty(personIdCard)) {
                    intent.putExtra("KEY_DATA", personIdCard);
                }
            }
            startActivity(intent);
        }
    }
}
