/*
 * Runs a carrier one-click login screen. Once READ_PHONE_STATE is held, it pre-logs in through
 * YJYZ, or reuses a result cached in Const, to show the masked phone, slogan and operator privacy
 * link. Tapping login requires the agreement box to be selected; the YJYZ login result is checked
 * against operator-specific text and then posted with its tokens to the one-click-login endpoint.
 * On success it opens a session, fires router calls and subject notifications, and finishes.
 * Outcomes reach callers through a static RouterCallback map consumed by setCallBack and through
 * "finish" notifications on the ACComponentLogin subject, while status and loginSuccess decide in
 * onDestroy whether the app exits.
 */
package com.pelnetro.bigapp.component.accomponentitemthirdlogincarrier.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.SubjectTable;
import com.melverio.router.uri.ACUri;
import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemthirdlogincarrier.Const;
import com.pelnetro.bigapp.component.accomponentitemthirdlogincarrier.Initializer;
import com.pelnetro.bigapp.component.accomponentitemthirdlogincarrier.R;
import com.pelnetro.bigapp.component.accomponentitemthirdlogincarrier.params.OneClickLoginParams;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.activity.CommonFragment;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.detail.ArticleDetailActivity;
import com.pelnetro.common.dto.MobileLoginResultDTO;
import com.pelnetro.common.html.LinkUtils;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.PermissionUtils;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.common.utils.StatusBarUtil;
import com.pelnetro.common.utils.SystemUtils;
import com.pelnetro.common.utils.ToastUtils;
import com.pelnetro.common.view.HomePagePrivacyPolicyDialog;
import com.pelnetro.common.view.LoadingDialog;
import com.pelnetro.innochina.entity.dto.user.LoginResultDTO;
import com.out.proxy.yjyz.LoginResult;
import com.out.proxy.yjyz.OperationCallback;
import com.out.proxy.yjyz.PreLoginResult;
import com.out.proxy.yjyz.UiElement;
import com.out.proxy.yjyz.YJYZ;
import com.out.proxy.yjyz.YJYZException;

import java.util.HashMap;
import java.util.Map;

/**
 * Screen that shows the carrier pre-login details and drives one-click login, reporting its
 * outcome through router callbacks and subject notifications.
 */
public class CarrierLoginActivity extends CommonActivity {

    /**
     * Intent extra key for the identity type; when it is missing or empty, onCreate falls back to
     * "1", which is later sent as the login identity type.
     */
    private static final String IDENTITY_TYPE_TAG = "IDENTITY_TYPE_TAG";
    /**
     * Static, so entries outlive any single activity instance; setCallBack looks up and removes
     * the entry keyed by this class's full name.
     */
    private static Map<String, RouterCallback> routerCallbackHashMap = new HashMap<>();
    private ImageView mAgreementCb;
    /**
     * Limits the Wi-Fi disconnect/reconnect in dealWithOppo to one run per activity instance.
     */
    private boolean isFirstTime = true;

    private boolean isSupportLogin = false;
    /**
     * Set false while a fresh pre-login request is pending and back to true when it completes,
     * fails or is rejected.
     */
    private boolean isPreLoginDone = true;
    /**
     * Set only after the backend accepts the one-click login; onDestroy reads it so a logged-in
     * session never triggers the app exit.
     */
    private boolean loginSuccess = false;
    /**
     * Last value passed to setCallBack: -1 after backend success, 2 after any failure path, 1 if
     * neither ran; onDestroy skips the app exit when it is 2.
     */
    private int status = 1;
    LoadingDialog dialog;
    private String identityType;
    HomePagePrivacyPolicyDialog homePagePrivacyPolicyDialog;

    /**
     * The context must be an Activity because of the cast, otherwise a ClassCastException is
     * thrown; no sourseType extra is set, so onDestroy never exits the app for this launch.
     */
    public static void startAction(Context context, String identityType) {
        Intent intent = new Intent(context, CarrierLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(IDENTITY_TYPE_TAG, identityType);
        ((Activity) context).startActivityForResult(intent, 1111);
    }

    /**
     * 1 only when launched through startActionFormDefault; any non-zero value lets onDestroy call
     * StaticApplication.exit if login did not succeed.
     */
    private int sourseType = 0;

    /**
     * Same launch as startAction but without an identity type (so "1" is used) and with sourseType
     * 1, which arms the app-exit check in onDestroy.
     */
    public static void startActionFormDefault(Context context) {
        Intent intent = new Intent(context, CarrierLoginActivity.class);
        intent.putExtra("sourseType", 1);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ((Activity) context).startActivityForResult(intent, 1111);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEnableToolbar(false);
        setContentView(R.layout.tlc_activity_carrier_login);
        StatusBarUtil.StatusBarLightMode(this, true);
        // The status-bar spacer is made visible and given the status bar's height by mutating its
        // existing LayoutParams object in place.
        LinearLayout ll_bar = findViewById(R.id.ll_bar);
        ll_bar.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = ll_bar.getLayoutParams();
        int statusBarHeight = CommonFragment.getStatusBarHeight(this);
        layoutParams.height = statusBarHeight;
        identityType = getIntent().getStringExtra(IDENTITY_TYPE_TAG);
        if (TextUtils.isEmpty(identityType)) {
            identityType = "1";
        }
        sourseType = getIntent().getIntExtra("sourseType", 0);
        // Created once per onCreate; preSuccess and preErr later set the field to null after
        // dismissing it.
        if (dialog == null) {
            dialog = new LoadingDialog(this, "");
        }
        // With the permission already held, pre-login starts now. Otherwise, on API 23 and above,
        // it is requested with code 0 and pre-login resumes in onRequestPermissionsResult; below
        // API 23 without it, nothing here starts pre-login.
        if (PermissionUtils.isREAD_PHONE_STATE(this)) {
            preLogin();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] permission = {Manifest.permission.READ_PHONE_STATE};
                requestPermissions(permission, 0);
            }
        }
        mAgreementCb = findViewById(R.id.agreement_cb);
        // Toggling the box flips its selected state, which isAgreeAgreement reads as consent, and
        // also persists the choice; the stored value is not read back into the box here.
        mAgreementCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean newSelected = !mAgreementCb.isSelected();
                mAgreementCb.setSelected(newSelected);
                saveIsAgreeAgreement(newSelected);
            }
        });
        // Login is only attempted from this button; login() itself enforces the agreement gate.
        findViewById(R.id.login_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        findViewById(R.id.tv_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = CommonConfig.getUrl("/tongplatform/common/article/v1/articles/privacy-agreement");
                ArticleDetailActivity.startAction(CarrierLoginActivity.this, "", true, url);
            }
        });
        findViewById(R.id.tv_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = CommonConfig.getUrl("/tongplatform/common/article/v1/articles/service-agreement");
                ArticleDetailActivity.startAction(mCommonActivity, "", true, url);
            }
        });
        // Back reports result code 0 (flag "true") before finishing; finish() may send another
        // code-0 notice if the policy dialog was declined.
        findViewById(R.id.login_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SystemUtils.hideSoftInput(mCommonActivity, 0);
                goResultActivity(0);
                finish();
            }
        });
        // Register tip reports result code 1, which goResultActivity maps to flag "false", then
        // finishes.
        findViewById(R.id.login_register_tip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SystemUtils.hideSoftInput(mCommonActivity, 0);
                goResultActivity(1);
                finish();
            }
        });


        // The policy dialog is created and shown on every onCreate; finish() later asks it whether
        // the user declined.
        showPolicyDialog();

    }

    private void showPolicyDialog() {
        homePagePrivacyPolicyDialog = new HomePagePrivacyPolicyDialog();
        homePagePrivacyPolicyDialog.show(mCommonActivity);
    }

    /**
     * When the policy dialog reports that the user declined, an extra code-0 finish notice is sent
     * before the activity closes.
     */
    @Override
    public void finish() {
        if (homePagePrivacyPolicyDialog != null) {
            if (homePagePrivacyPolicyDialog.isDontAgree()) {
                goResultActivity(0);
            }
        }
        super.finish();
    }

    /**
     * Only written here; the checkbox state, not this preference, decides whether login may
     * proceed.
     */
    private void saveIsAgreeAgreement(boolean isAgree) {
        SharedPreferencesUtil.save(mCommonContext, "KEY_SP_IS_AGREE_USER_PRIVACY_AGREEMENT", isAgree);
    }

    private boolean isAgreeAgreement() {
        return mAgreementCb.isSelected();
    }


    /**
     * A cached success flag is consumed (reset to false) before use, so the next call performs a
     * fresh pre-login; the cached PreLoginResult itself stays in Const.
     */
    private void preLogin() {
        // 已有预登录结果时直接使用，否则发起预登录，onComplete 才是预登录成功了
        if (Const.isIsPreLoginSuccess()) {
            Const.setIsPreLoginSuccess(false);
            preSuccess();
        } else {
            dialog.show();
            isPreLoginDone = false;
            // Failures from the SDK are routed to preErr; results that fail validation are handled
            // in onComplete below.
            OperationCallback<PreLoginResult> callback = new OperationCallback<PreLoginResult>() {
                @Override
                public void onComplete(PreLoginResult preLoginResult) {
                    // When the operator check fails, the loading dialog closes and the cached flag
                    // stays false.
                    if (!checkPreLoginResult(preLoginResult)) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        isPreLoginDone = true;
                        return;
                    } else {
                        // Both the flag and the result are cached before preSuccess, because
                        // preSuccess reads the result from Const rather than from a parameter.
                        Const.setIsPreLoginSuccess(true);
                        Const.setPreLoginResult(preLoginResult);
                        preSuccess();
                    }
                }

                @Override
                public void onFailure(YJYZException exception) {
                    preErr(exception);
                }
            };
            YJYZ.preLogin(callback);
        }
    }

    /**
     * Reads the result from Const so the cached and the fresh path render from the same source;
     * the dialog is dismissed and cleared only if it is still showing. ret and uiElement must be
     * non-null here.
     */
    private void preSuccess() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }
        isPreLoginDone = true;
        PreLoginResult ret = Const.getPreLoginResult();

        UiElement uiElement = ret.uiElement;

        ((TextView) findViewById(R.id.pre_phone_tv)).setText(ret.securityPhone);
        ((TextView) findViewById(R.id.slogan_tv)).setText(uiElement.slogan);
        TextView privacyTv = (TextView) findViewById(R.id.carrier_privacy_name_tv);
        // Wraps the operator privacy name in book-title brackets, e.g. privacyName "X" becomes
        // "《X》".
        privacyTv.setText(String.format("《%s》", uiElement.privacyName));
        privacyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View nouse) {
                // Opens the operator's own privacy URL from the pre-login result through the app's
                // link handler.
                LinkUtils.handleAdLinks(CarrierLoginActivity.this, uiElement.privacyUrl);
            }
        });
    }


    /**
     * Without a selected agreement box it only shows a toast. Otherwise it calls YJYZ.login; a
     * result that fails checkLoginResult stops silently after that method's own toast, and SDK
     * failures go to loginErr.
     */
    private void login() {
        if (!isAgreeAgreement()) {
            ToastUtils.show(this, "请阅读并同意相关协议和隐私政策");
            return;
        }
        YJYZ.login(new OperationCallback<LoginResult>() {
            @Override
            public void onComplete(LoginResult loginResult) {
                // 已经获取到手机号码和运营商类型
                if (!checkLoginResult(loginResult)) {
                    return;
                } else {
                    loginSuccess(loginResult);
                }
            }

            @Override
            public void onFailure(YJYZException exception) {
                loginErr(exception);
            }
        });
    }

    /**
     * Records the status, then invokes the callback registered under this class's full name at
     * most once, with code 0 and the status as data, and removes it so later calls find nothing to
     * notify.
     */
    private void setCallBack(int statusVal) {
        this.status = statusVal;
        RouterCallback routerCallback = getRouterCallback(getClass().getName());
        if (routerCallback != null) {
            routerCallback.callback(new RouterCallback.Result<>(0, null, statusVal));
            removeRouterCallback(getClass().getName());
        }
    }

    /**
     * A null result does nothing. The request carries the app key and secret from Const, the
     * operator name, operator token and token from the SDK, the identity type, and the push client
     * id from preferences (empty string when unset).
     */
    private void loginSuccess(LoginResult loginResult) {

        if (loginResult != null) {
            String url = CommonConfig.getUrl("/tongplatform/base/user-sso/v1/user/one-click-login");
            OneClickLoginParams oneClickLoginParams = new OneClickLoginParams();
            oneClickLoginParams.setAppkey(Const.APP_KEY);
            oneClickLoginParams.setAppSecret(Const.APP_SECRET);
            oneClickLoginParams.setOperatorType(loginResult.operator);
            oneClickLoginParams.setOperatorToken(loginResult.opToken);
            oneClickLoginParams.setToken(loginResult.token);
            oneClickLoginParams.setIdentityType(identityType);
            String pushClientId = (String) SharedPreferencesUtil.get(CarrierLoginActivity.this, "KEY_CLIENT_ID", "");
            oneClickLoginParams.setPushClientId(pushClientId);
            AppHttpUtils.postJson(this,
                    url,
                    oneClickLoginParams, new AppHttpResultHandler<Object>() {

                        @Override
                        public void onSuccess(Object data, JsonObject jsonObject) {
                            // The data must serialise to the user JSON, and the parsed user must
                            // be non-null, because its phone is read right away.
                            super.onSuccess(data, jsonObject);
                            ToastUtils.show(CarrierLoginActivity.this, "登录成功");
                            // The response body is parsed from data.toString(), so data must
                            // serialise as the user JSON object.
                            MobileLoginResultDTO user = GsonUtil.jsonToBean(data.toString(), MobileLoginResultDTO.class);
                            SharedPreferencesUtil.save(CarrierLoginActivity.this, "KEY_SP_USER_NAME", user.getPhone());
                            // The session is set up before loginSuccess is flagged and the
                            // callback is fired, so receivers of setCallBack(-1) already see a
                            // logged-in session.
                            AppSessionUtils.getInstance().initSession(CarrierLoginActivity.this, user);
                            loginSuccess = true;
                            setCallBack(-1);
                            // This overload notifies other components and finishes the activity;
                            // the goResultActivity(0) after it sends a second code-0 finish
                            // notice.
                            loginSuccess(CarrierLoginActivity.this, user);
                            goResultActivity(0);


                        }

                        @Override
                        public boolean onFail(JsonObject jsonObject) {
                            // The response must contain a numeric "code". Code 2040124 is handled
                            // here: status 2, result code 1 ("false"), and true is returned; every
                            // other code goes to the base handler.
                            int code = jsonObject.get("code").getAsInt();
                            if (code == 2040124) {
                                ToastUtils.show(CarrierLoginActivity.this, "一键登录失败，请使用其他登录方式");
                                setCallBack(2);
                                goResultActivity(1);
                                return true;
                            }
                            return super.onFail(jsonObject);
                        }

                        @Override
                        public boolean onSysFail(JsonObject jsonObject) {
                            return super.onSysFail(jsonObject);
                        }
                    }, "");

        }
    }

    /**
     * Runs two stages. First, phone, operator, privacy name, privacy URL and slogan must all be
     * non-empty. Then, for the codes CMCC, CUCC and CTCC, the privacy name and slogan must contain
     * that operator's name and the URL its expected host fragment. Any other operator code passes
     * the second stage. For example, operator "CTCC" with a matching name and slogan but a
     * different URL host shows the CTCC mismatch toast and returns false. uiElement must be
     * non-null.
     */
    private boolean checkPreLoginResult(PreLoginResult preLoginResult) {
        String phone = preLoginResult.securityPhone;
        String operatorType = preLoginResult.operator;
        UiElement uiElement = preLoginResult.uiElement;
        String privacyName = uiElement.privacyName;
        String privacyUrl = uiElement.privacyUrl;
        String slogan = uiElement.slogan;
        if (TextUtils.isEmpty(phone)
                || TextUtils.isEmpty(operatorType)
                || TextUtils.isEmpty(privacyName)
                || TextUtils.isEmpty(privacyUrl)
                || TextUtils.isEmpty(slogan)
        ) {
            // Any empty field here shows a toast and returns false, as in checkLoginResult.
            ToastUtils.show(this, "预登录返回参数错误");
            return false;
        }
        if ("CMCC".equals(operatorType) &&
                !(privacyName.contains("中国移动")
                        && privacyUrl.contains("wap.cmpassport.com")
                        && slogan.contains("中国移动")
                )) {
            ToastUtils.show(this, "移动返回参数不匹配");
            return false;
        } else if ("CUCC".equals(operatorType) &&
                !(privacyName.contains("中国联通")
                        && privacyUrl.contains("ms.zzx9.cn")
                        && slogan.contains("中国联通")
                )) {
            ToastUtils.show(this, "联通返回参数不匹配");
            return false;
        } else if ("CTCC".equals(operatorType) &&
                !(privacyName.contains("中国电信")
                        && privacyUrl.contains("e.189.cn")
                        && slogan.contains("中国电信")
                )) {
            ToastUtils.show(this, "电信返回参数不匹配");
            return false;
        }
        return true;
    }

    /**
     * Applies the same operator consistency rules as checkPreLoginResult, but also requires the
     * operator token and token to be non-empty, since both are sent to the backend.
     */
    private boolean checkLoginResult(LoginResult loginResult) {
        String phone = loginResult.securityPhone;
        String operatorType = loginResult.operator;
        String operatorToken = loginResult.opToken;
        String token = loginResult.token;
        UiElement uiElement = loginResult.uiElement;
        String privacyName = uiElement.privacyName;
        String privacyUrl = uiElement.privacyUrl;
        String slogan = uiElement.slogan;
        if (TextUtils.isEmpty(phone)
                || TextUtils.isEmpty(operatorType)
                || TextUtils.isEmpty(operatorToken)
                || TextUtils.isEmpty(token)
                || TextUtils.isEmpty(slogan)
                || TextUtils.isEmpty(privacyName)
                || TextUtils.isEmpty(privacyUrl)
        ) {
            ToastUtils.show(this, "登录返回参数错误");
            return false;
        }
        if ("CMCC".equals(operatorType) &&
                !(privacyName.contains("中国移动")
                        && privacyUrl.contains("wap.cmpassport.com")
                        && slogan.contains("中国移动")
                )) {
            ToastUtils.show(this, "移动返回参数不匹配");
            return false;
        } else if ("CUCC".equals(operatorType) &&
                !(privacyName.contains("中国联通")
                        && privacyUrl.contains("ms.zzx9.cn")
                        && slogan.contains("中国联通")
                )) {
            ToastUtils.show(this, "联通返回参数不匹配");
            return false;
        } else if ("CTCC".equals(operatorType) &&
                !(privacyName.contains("中国电信")
                        && privacyUrl.contains("e.189.cn")
                        && slogan.contains("中国电信")
                )) {
            ToastUtils.show(this, "电信返回参数不匹配");
            return false;
        }
        return true;
    }

    /**
     * Fires four router invocations whose results are ignored by the empty callbacks, notifies
     * login-status and home-refresh subscribers, sends a code-0 finish notice and finishes the
     * given activity.
     */
    public void loginSuccess(Activity activity, LoginResultDTO user) {
        //初始化一些组件
        ACRouter.getACRouter().getmClient().invoke(activity, new ACUri("ACComponentItemStatistics://method/setEvent?eventId=LOGIN_SUCCESS&extraParamsJsonStr="), new RouterCallback() {
            @Override
            public void callback(Result result) {

            }
        });
        ACRouter.getACRouter().getmClient().invoke(activity, new ACUri("ACComponentItemEcezt://method/initData"), new RouterCallback() {
            @Override
            public void callback(Result result) {

            }
        });
        ACRouter.getACRouter().getmClient().invoke(activity, new ACUri("ACComponentItemIM://method/loginIM"), new RouterCallback() {
            @Override
            public void callback(Result result) {

            }
        });
        ACRouter.getACRouter().getmClient().invoke(activity, new ACUri("ACComponentItemCustomerServiceHuanxin://method/loginCS"), new RouterCallback() {
            @Override
            public void callback(Result result) {

            }
        });
        // Subscribers to ACComponentLogin/loginStatusChanged get code 0 with "true" as both
        // message and data; the tab container's homeRefresh gets empty strings.
        SubjectTable.getInstance().getSubject("ACComponentLogin", "loginStatusChanged").notify(new RouterCallback.Result(0, "true", "true"));
        SubjectTable.getInstance().getSubject("ACComponentTabbarContainer", "homeRefresh").notify(new RouterCallback.Result(0, "", ""));

        goResultActivity(0);
        activity.finish();
    }

    /**
     * Only the first grant result is checked and the request code is ignored; on denial a toast is
     * shown and pre-login is not started.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            //用户同意授权
            preLogin();
        } else {
            ToastUtils.show(this, "权限被禁用");
        }
    }

    /**
     * Unlike preErr it does not touch the loading dialog. It always shows the generic failure
     * toast, hands the cause's message to the Wi-Fi workaround and reports status 2.
     */
    private void loginErr(YJYZException exception) {
        Log.e("TAG", "preLogin failed", exception);
        int errorCode = exception.getCode();
        String errorMessage = exception.getMessage();
        // 获取底层异常的信息
        Throwable cause = exception.getCause();
        String throwable = cause != null ? cause.getMessage() : null;
        String errorDetail = "错误码: " + errorCode + "\n错误信息: " + errorMessage;
        Toast.makeText(CarrierLoginActivity.this, "一键登录失败，请使用其他登录方式", Toast.LENGTH_SHORT).show();
        dealWithOppo(throwable);
        setCallBack(2);
    }

    /**
     * The toast is chosen in order: error code 1005 asks the user to enable cellular data,
     * otherwise the exception message is shown if non-empty, otherwise a generic failure text. The
     * Wi-Fi workaround and status 2 follow in every case.
     */
    private void preErr(YJYZException exception) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        isPreLoginDone = true;
        Log.e("TAG", "preLogin failed", exception);
        int errorCode = exception.getCode();
        String errorMessage = exception.getMessage();
        // 获取底层异常的信息
        Throwable cause = exception.getCause();
        // The cause's message, not the exception's own, is what dealWithOppo matches against.
        String throwable = cause != null ? cause.getMessage() : null;
        String errorDetail = "错误码: " + errorCode + "\n错误信息: " + errorMessage;

        if (exception != null && exception.getCode() == 1005) {
            Toast.makeText(CarrierLoginActivity.this, "请打开蜂窝网络", Toast.LENGTH_SHORT).show();
        } else if (exception != null && !TextUtils.isEmpty(exception.getMessage())) {
            Toast.makeText(CarrierLoginActivity.this, exception.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(CarrierLoginActivity.this, "一键登录失败，请使用其他登录方式", Toast.LENGTH_SHORT).show();
        }
        dealWithOppo(throwable);
        setCallBack(2);
    }

    /**
     * All three conditions must hold: a brand match on Build.BRAND (case-insensitive), a cause
     * message containing one of the three response fragments, and isFirstTime still true. A null
     * or empty message never matches.
     */
    private void dealWithOppo(String throwable) {
        // OPPO 手机首次出现这些特定错误时，断开并重连 WiFi
        if ("OPPO".equalsIgnoreCase(Build.BRAND)) {
            if (!TextUtils.isEmpty(throwable) && (
                            throwable.contains("\"result\":80007,\"msg\":\"IO异常-presdk-Failed to connect to ")
                                    || throwable.contains("\"resultCode\":\"200023\",\"resultString\":\"登录超时\"")
                                    || throwable.contains("\"msg\":\"网络访问异常\",\"code\":1,\"response\":null,\"seq\":null,\"status\":302002")
                    )
                            && isFirstTime
            ) {
                isFirstTime = false;
                WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                wifiManager.disconnect();
                wifiManager.reconnect();
            }
        }
    }

    /**
     * Does not start any activity: it only maps resultCode 1 to flag "false" and any other code to
     * "true", then notifies the ACComponentLogin "finish" subject with the code, message "true"
     * and that flag.
     */
    private void goResultActivity(int resultCode) {
        String resultFlag;
        if (resultCode == 1) {
            resultFlag = "false";
        } else {
            resultFlag = "true";
        }
        SubjectTable.getInstance().getSubject("ACComponentLogin", "finish").notify(new RouterCallback.Result(resultCode, "true", resultFlag));
    }

    /**
     * 拦截返回按钮，通知登录结束
     */
    @Override
    public void onBackPressed() {
        // The finish notice is sent before super handles the press, which ends in finish(), so a
        // declined policy dialog adds a second code-0 notice.
        goResultActivity(0);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Example: launched via startActionFormDefault, the user backs out without logging in and
        // customerMode is "false"; sourseType is 1, status is still 1, customMode is false and
        // loginSuccess is false, so the app exits.
        boolean customMode = isCustomMode();
        if (sourseType != 0 && status != 2 && !customMode && !loginSuccess) {
            StaticApplication.exit();
        }
        // Runs on every destroy, after the exit check, whatever the login outcome.
        Initializer.preLogin();
        super.onDestroy();
    }


    /**
     * 是否是自定义模式
     */
    private boolean isCustomMode() {
        // A null app config counts as custom mode, which blocks the exit in onDestroy. Otherwise
        // the "customerMode" value defaults to "true", and only the exact string "true" counts, so
        // "TRUE" or "false" yield false.
        if (StaticApplication.appConfig == null) {
            return true;
        } else {
            return StaticApplication.getString(StaticApplication.appConfig, "customerMode", "true").equals("true");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Stores the callback under the key, replacing any earlier one; setCallBack only looks up this
     * class's full name.
     */
    public static void addRouterCallback(String key, RouterCallback callback) {
        routerCallbackHashMap.put(key, callback);
    }

    public static RouterCallback getRouterCallback(String key) {
        return routerCallbackHashMap.get(key);
    }

    /**
     * Called by setCallBack after a callback fires, so each registration is delivered at most
     * once.
     */
    public static void removeRouterCallback(String key) {
        routerCallbackHashMap.remove(key);
    }
}
