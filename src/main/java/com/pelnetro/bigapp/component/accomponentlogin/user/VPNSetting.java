/*
 * Runs one shared VPN login session: it holds the gateway address, port and credentials, starts a
 * password or certificate login through the auth manager, and reacts to that manager's callbacks.
 * Callers first bind an Activity with setInstanceVar, then fill the fields with setLoginInfo,
 * setLoginInfoFromCache or setDefaultVPNInfo, each of which rebuilds mVpnAddressURL, and only then
 * call startVPNInitAndLogin. Results come back through onLoginSuccess, onLoginFailed,
 * onLoginProcess and statusChangedListener. Extra auth steps are built by createAuthDialog and
 * createDialogView and submitted by commitAdditional, which reads the typed values back out of the
 * inflated view. One progress dialog and one auth dialog are held in fields so that any path can
 * dismiss them.
 */
package com.pelnetro.bigapp.component.accomponentlogin.user;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnetro.bigapp.component.accomponentlogin.R;
import com.pelnetro.bigapp.component.accomponentlogin.activity.ServerConfigActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.common.utils.ToastUtils;
import com.garsadex.bugreport.logger.Log;
import com.garsadex.ssl.BaseMessage;
import com.garsadex.ssl.ChallengeMessage;
import com.garsadex.ssl.ChangePswMessage;
import com.garsadex.ssl.IConstants;
import com.garsadex.ssl.LoginResultListener;
import com.garsadex.ssl.OnStatusChangedListener;
import com.garsadex.ssl.RandCodeListener;
import com.garsadex.ssl.SFException;
import com.garsadex.ssl.GarsadexAuthManager;
import com.garsadex.ssl.SmsMessage;
import com.garsadex.ssl.StatusChangedReason;
import com.garsadex.ssl.common.ErrorCode;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * 功能描述:VPN设置信息
 *
 */
public class VPNSetting implements LoginResultListener, RandCodeListener {
    /**
     * Non-cancelable spinner shown while the manager works; cancelWaitingProgressDialog nulls it
     * after dismissal, so the next createWaitingProgressDialog builds a new one.
     */
    private ProgressDialog mProgressDialog = null;

    /**
     * Codes written into vpnStatusCode by statusChangedListener and returned by getVPNCode.
     */
    public static final int VPN_STATUS_ONLINE = 1;
    public static final int VPN_STATUS_OFFLINE = 2;
    public static final int VPN_STATUS_RECONNECT = 3;

    /**
     * Filled from the manager's own singleton by initLoginParms or getSFManager; commitAdditional
     * and createDialogView call it directly, so one of those must have run first.
     */
    private GarsadexAuthManager mSFManager = null;
    /**
     * Auth dialog built by createAuthDialog; closeDialog dismisses and clears it only while it is
     * showing.
     */
    private AlertDialog mDialog = null;
    /**
     * Shared instance created on the first getInstance call; its fields outlive any one screen, so
     * mActivity holds whatever context was last passed to setInstanceVar.
     */
    private static VPNSetting instance;
    /**
     * Mode passed to both the password and the certificate login calls.
     */
    private IConstants.VPNMode mVpnMode = IConstants.VPNMode.L3VPN;
    /**
     * Built from mVpnAddress + ":" + mVpnPort by the three setters; if URL parsing fails it keeps
     * its previous value, which is null before any successful parse.
     */
    private URL mVpnAddressURL = null;

    private String mVpnAddress = "";
    private String mVpnPort = "";
    private String mUserName = "";
    private String mUserPassword = "";
    private String mCertPath = "";
    private String mCertPassword = "";
    // 1：密码认证，0：证书认证
    private int mAuthMethod = 1;

    private int mSmsRefreshTime = 30;
    private static final int DEFAULT_SMS_COUNTDOWN = 30;
    private Activity mActivity;
    private Context mContext;
    /**
     * Passed to setAuthConnectTimeOut every time initLoginParms runs.
     */
    private final int LOGIN_CONNECT_TIME_OUT = 8;
    private static final int CERTFILE_REQUESTCODE = 33;
    private static final int DIALOG_CERTFILE_REQUESTCODE = 34;
    private static final String TAG = "VPNSetting";
    /**
     * When true, the login result listener is not registered and a password failure does not open
     * ServerConfigActivity.
     */
    private boolean isVPNConfigPage = false;
    /**
     * Starts as offline until the status listener reports a state.
     */
    private int vpnStatusCode = VPN_STATUS_OFFLINE;

    /**
     * VPN设置所需权限
     */
    private static final String[] ALL_PERMISSIONS_NEED = {Manifest.permission.INTERNET,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private VPNSetting() {
    }

    /**
     * Lazily creates the single instance on first use and returns the same object afterwards.
     */
    public static VPNSetting getInstance() {
        if (instance == null) {
            instance = new VPNSetting();
        }
        return instance;
    }

    /**
     * Joins the permission names with commas and skips the separator after the last index, so
     * entries A and B give "A,B" with no trailing comma.
     */
    public static String getAllNeedPermissionStr() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < ALL_PERMISSIONS_NEED.length; i++) {
            sb.append(ALL_PERMISSIONS_NEED[i]);
            if (i != ALL_PERMISSIONS_NEED.length - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * Prepares the manager before each login: it registers this object for login results unless on
     * the config page, and applies the connect timeout.
     */
    private void initLoginParms() {
        mSFManager = GarsadexAuthManager.getInstance();


        // setLoginResultListener can throw SFException; it is caught and logged here so the
        // timeout below is still applied.
        try {
            if (!isVPNConfigPage) {
                //配置页面不设置登陆结果监听
                mSFManager.setLoginResultListener(this);
            }

        } catch (SFException e) {
            Log.info(TAG, "SFException:%s", e);
        }
        mSFManager.setAuthConnectTimeOut(LOGIN_CONNECT_TIME_OUT);
    }

    /**
     * The cast requires the context to be an Activity; any other Context throws
     * ClassCastException.
     */
    public void setInstanceVar(Context context) {
        mContext = context;
        mActivity = (Activity) context;
    }

    /**
     * 初始化Vpn和登陆
     */
    public void startVPNInitAndLogin() {
        // Stops before creating any dialog when the activity is closing, since a dialog cannot be
        // shown on a finishing window.
        if (mActivity.isFinishing()) {
            return;
        }
        initLoginParms();
        createWaitingProgressDialog();


            // With mAuthMethod set to 1 here, the switch below takes the password branch.
            mAuthMethod = 1;


        try {
            addStatusChangedListener();
            switch (mAuthMethod) {
                case 1:
                    // 密码认证
                    mSFManager.startPasswordAuthLogin(mActivity.getApplication(), mActivity, mVpnMode, mVpnAddressURL,
                            mUserName, mUserPassword);
                    break;
                case 0:
                    // 证书认证
                    mSFManager.startCertificateAuthLogin(mActivity.getApplication(), mActivity, mVpnMode, mVpnAddressURL,
                            mCertPath, mCertPassword);
                    break;
                default:
                    Toast.makeText(mContext, R.string.str_auth_type_error, Toast.LENGTH_SHORT).show();
            }
        } catch (SFException e) {
            cancelWaitingProgressDialog();
            Log.info(TAG, "SFException:%s", e);
        }
    }

    /**
     * Clears earlier listeners before adding this one, so repeated login attempts do not stack
     * duplicate status toasts.
     */
    private void addStatusChangedListener() throws SFException {
        mSFManager.clearStatusChangedListener();
        mSFManager.addStatusChangedListener(statusChangedListener);
    }

    /**
     * Builds a new spinner only when none is showing, which prevents stacked dialogs; it skips
     * show() on a finishing activity.
     */
    public void createWaitingProgressDialog() {
        if (mProgressDialog == null || !mProgressDialog.isShowing()) {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setTitle("");
            mProgressDialog.setMessage(mContext.getString(R.string.str_waiting));
            mProgressDialog.setCancelable(false);
            if (!mActivity.isFinishing()) {
                mProgressDialog.show();
            }
        }
    }

    /**
     * Dismisses the spinner and drops the reference; one that was created but never shown is kept
     * and reused by the next create call.
     */
    public void cancelWaitingProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Submits the answer to an extra auth step: it shows the spinner, reads the field that belongs
     * to authType from dialogView, and passes the value to the matching manager method. The
     * outcome then arrives through the login callbacks.
     */
    public void commitAdditional(int authType, View dialogView) {
        createWaitingProgressDialog();
        try {
            String usernameStr;
            String passStr;
            String verficationCode;
            String authAnswer;
            String dynamicToken;
            EditText etUsername;
            EditText etPass;
            EditText etVerficationCode;
            EditText etDynamicToken;
            EditText etAuthAnswer;


            // The auth type codes match the layouts chosen in createDialogView: 1 user/password, 2
            // SMS, 6 Radius, 7 token, 18 new password, 20 change with old password, 22 graphic
            // code.
            switch (authType) {
                case 0:
                    // 证书密码认证
                    EditText etCertPassword = (EditText) dialogView.findViewById(R.id.et_certPwd);
                    break;
                case 1:
                    // 用户名密码认证
                    etUsername = (EditText) dialogView.findViewById(R.id.et_username);
                    etPass = (EditText) dialogView.findViewById(R.id.et_password);
                    usernameStr = etUsername.getText().toString();
                    passStr = etPass.getText().toString();
                    mSFManager.doPasswordAuth(usernameStr, passStr);

                    break;
                case 2:
                    // 短信认证
                    etVerficationCode = (EditText) dialogView.findViewById(R.id.et_verficationCode);
                    verficationCode = etVerficationCode.getText().toString();
                    mSFManager.doSMSAuth(verficationCode);
                    break;
                case 6:
                    // Radius认证
                    etAuthAnswer = (EditText) dialogView.findViewById(R.id.et_authAnswer);
                    authAnswer = etAuthAnswer.getText().toString();
                    mSFManager.doRadiusAuth(authAnswer);
                    break;
                case 7:
                    // 动态令牌认证
                    etDynamicToken = (EditText) dialogView.findViewById(R.id.et_dynamicToken);
                    dynamicToken = etDynamicToken.getText().toString();
                    mSFManager.doTokenAuth(dynamicToken);
                    break;
                case 20:
                    // 需要旧密码的修改密码
                    EditText etOldPwd = (EditText) dialogView.findViewById(R.id.et_oldpwd);
                    EditText etNewPwd = (EditText) dialogView.findViewById(R.id.et_newpwd);
                    EditText etReNewPwd = (EditText) dialogView.findViewById(R.id.et_renewpwd);
                    String oldPwd = etOldPwd.getText().toString();
                    String newPwd = etNewPwd.getText().toString();
                    String reNewPwd = etReNewPwd.getText().toString();
                    // A mismatched confirmation never reaches the manager; the spinner is removed
                    // and a toast is shown, and the dialog stays closed.
                    if (newPwd.equals(reNewPwd)) {
                        mSFManager.doRenewPasswordAuth(oldPwd, newPwd);
                    } else {
                        cancelWaitingProgressDialog();
                        Toast.makeText(mContext, R.string.str_password_not_same, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 18:
                    // 设置新密码
                    EditText etNewPwd2 = (EditText) dialogView.findViewById(R.id.et_newpwd);
                    EditText etReNewPwd2 = (EditText) dialogView.findViewById(R.id.et_renewpwd);
                    String newPwd2 = etNewPwd2.getText().toString();
                    String reNewPwd2 = etReNewPwd2.getText().toString();
                    // Same confirmation rule as case 20, but only the new password is sent because
                    // no old one is asked for.
                    if (newPwd2.equals(reNewPwd2)) {
                        mSFManager.doRenewPasswordAuth(newPwd2);
                    } else {
                        cancelWaitingProgressDialog();
                        Toast.makeText(mContext, R.string.str_password_not_same, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 22:
                    // 图形验证码认证
                    String randCode = ((EditText) dialogView.findViewById(R.id.et_graphCode)).getText().toString();
                    mSFManager.doRandCodeAuth(randCode);
                    break;
                default:
                    break;
            }
        } catch (SFException e) {
            cancelWaitingProgressDialog();
            Log.info(TAG, "SFException:%s", e);
        }
    }

    /**
     * Replaces any open auth dialog with a new one whose title and layout come from SFUtils for
     * authType. Both buttons close it, and only the positive button submits. The dialog is built
     * but not shown here.
     */
    public void createAuthDialog(GarsadexAuthDialog authDialog, final int authType, final BaseMessage authMessage) {
        closeDialog();
        String dialogTitle = SFUtils.getDialogTitle(authType);
        final View dialogView = createDialogView(authType, SFUtils.getAuthDialogViewId(authType), authMessage);
        authDialog.createDialog(dialogTitle, dialogView);
        authDialog.setPositiveButton(R.string.str_commit, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Closing first leaves only the spinner visible; dialogView stays readable after
                // dismissal, so commitAdditional still gets the typed values.
                closeDialog();
                commitAdditional(authType, dialogView);
            }
        });
        authDialog.setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                closeDialog();
            }
        });

        mDialog = authDialog.create();
    }

    private void closeDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * Inflates the layout for one auth step and fills in its hint text from authMessage when the
     * message has the expected subtype; otherwise it shows a fallback string.
     */
    public View createDialogView(int authType, int dialogLayoutId, final BaseMessage authMessage) {
        View dialog;
        dialog = mActivity.getLayoutInflater().inflate(dialogLayoutId, null);

        switch (authType) {
            case 2:
                // 短信认证
                TextView tvTel = (TextView) dialog.findViewById(R.id.tv_tel);
                Button btGetVerficationCode = (Button) dialog.findViewById(R.id.bt_getVerficationCode);
                String phoneNumber = "";
                // A null message or a message of another subtype leaves phoneNumber empty, so the
                // "no phone number" text is shown.
                if (authMessage instanceof SmsMessage) {
                    phoneNumber = ((SmsMessage) authMessage).getPhoneNum();
                }
                if (TextUtils.isEmpty(phoneNumber)) {
                    tvTel.setText(R.string.str_not_get_phone_number);
                } else {
                    tvTel.setText(mContext.getString(R.string.str_phone_number)
                            + phoneNumber);
                }
                btGetVerficationCode.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The SMS code request is a network call, so it runs in the background
                        // through AsyncTask rather than on the UI thread.
                        new AsyncTask<Void, Void, SmsMessage>() {//用于获取短信验证码
                            @Override
                            protected SmsMessage doInBackground(Void... params) {
                                return mSFManager.reacquireSmsCode();

                            }

                            @Override
                            protected void onPostExecute(final SmsMessage smsMessage) {
                            }
                        }.execute();
                    }
                });
                break;
            case 6:
                // Radius认证
                TextView tvReminder = (TextView) dialog.findViewById(R.id.tv_reminder);
                String challengMessage = "";
                // Same pattern as the SMS case: only a ChallengeMessage supplies the Radius
                // prompt, and an empty prompt shows the "no hint" text.
                if (authMessage instanceof ChallengeMessage) {
                    challengMessage = ((ChallengeMessage) authMessage).getChallengeMsg();
                }
                if (TextUtils.isEmpty(challengMessage)) {
                    tvReminder.setText(R.string.str_no_hint);
                } else {
                    tvReminder.setText(mContext.getString(R.string.str_hint)
                                    + challengMessage
                    );
                }
                break;
            case 18:
            case 20:
                // 修改密码
                TextView tvPolicy = (TextView) dialog.findViewById(R.id.tv_policy);
                String policyMessage = "";

                // Shared by codes 18 and 20, which use the same policy text view; the policy is
                // put on a new line under its heading.
                if (authMessage instanceof ChangePswMessage) {
                    policyMessage = ((ChangePswMessage) authMessage).getPolicyMsg();
                }
                if (TextUtils.isEmpty(policyMessage)) {
                    tvPolicy.setText(R.string.str_no_policy);
                } else {
                    tvPolicy.setText(mContext.getString(R.string.str_policy_hint)
                            + "\n"
                            + policyMessage);
                }
                break;
            case 22:
                // 图形验证码
                try {
                    // This object is registered as the rand-code listener before the code is
                    // requested, so the image is delivered to onShowRandCode.
                    mSFManager.setRandCodeListener(this);
                } catch (SFException e) {
                    Log.info(TAG, "SFException:%s", e);
                }
                mSFManager.reacquireRandCode();
                break;
            default:
                break;
        }

        return dialog;
    }

    @Override
    public void onLoginFailed(final ErrorCode err, final String reason) {
        cancelWaitingProgressDialog();
        closeDialog();
        // VpnSettled is written by saveLoginInfo, so the wrong-password toast appears only after
        // an earlier successful login.
        boolean isVpnSettled = (boolean) SharedPreferencesUtil.get(mContext, "VpnSettled", false);
        if (err == ErrorCode.SF_ERROR_PASSWOR_INVALID && !isVPNConfigPage) {
            if (isVpnSettled) {
                ToastUtils.show(mActivity, "用户名或密码错误");
            }

            //进入到配置页面，参数区分是否已配置VPN地址
            if (!TextUtils.isEmpty(CommonConfig.getVpnUrl())) {
                ServerConfigActivity.startAction(mActivity, !TextUtils.isEmpty(CommonConfig.getVpnUrl()), true, false);
            } else {
                ServerConfigActivity.startAction(mActivity, !TextUtils.isEmpty(CommonConfig.getVpnUrl()));
            }

            // Returning here skips the generic failure toast below, so the user sees at most one
            // message.
            return;
        }
        // The server's reason is appended when present; otherwise only the generic failure text is
        // shown.
        if (!TextUtils.isEmpty(reason)) {
            ToastUtils.show(mContext, mContext.getString(R.string.str_login_failed)
                    + reason);
        } else {
            ToastUtils.show(mContext, R.string.str_login_failed);
        }
    }

    @Override
    public void onLoginProcess(int loginRetry, BaseMessage authMessage) {

        cancelWaitingProgressDialog();
        ToastUtils.show(mContext, R.string.str_login_failed_many_times);
    }

    @Override
    public void onLoginSuccess() {
        cancelWaitingProgressDialog();

        //保存VPN配置信息
        saveLoginInfo();

    }

    /**
     * Writes the keys that setLoginInfoFromCache reads back, plus the VpnSettled flag checked in
     * onLoginFailed.
     */
    public void saveLoginInfo() {
        SharedPreferencesUtil.save(mContext, "VpnSettled", true);
        SharedPreferencesUtil.save(mContext, "VpnAddress", mVpnAddress);
        SharedPreferencesUtil.save(mContext, "VpnPort", mVpnPort);
        SharedPreferencesUtil.save(mContext, "UserName", mUserName);
        // 密码不保存（配置页登录时由用户输入），并清掉之前存下的密码
        SharedPreferencesUtil.remove(mContext, "UserPassword");
    }

    /**
     * 是否是VPN设置界面
     *
     * @param vpnConfigPage
     */
    public void setVPNConfigPage(boolean vpnConfigPage) {
        // Must be set before startVPNInitAndLogin, because initLoginParms reads it there.
        isVPNConfigPage = vpnConfigPage;
    }

    /**
     * 设置VPN登陆信息
     * @param vpnAddress
     * @param vpnIpPort
     * @param username
     * @param password
     */
    public void setLoginInfo(String vpnAddress, String vpnIpPort, String username, String password) {
        // Stores the raw values and derives the URL that the login calls use.
        mVpnAddress = vpnAddress;
        mVpnPort = vpnIpPort;
        mUserName = username;
        mUserPassword = password;
        try {
            // java.net.URL needs a protocol, so vpnAddress must include a scheme; without one
            // MalformedURLException is thrown, only printed, and the old URL is kept.
            mVpnAddressURL = new URL(vpnAddress + ":" + vpnIpPort);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 从缓存中设置VPN登陆信息
     */
    public void setLoginInfoFromCache() {
        // Each cached value falls back to the current field value passed as the default.
        mVpnAddress = (String) SharedPreferencesUtil.get(mContext, "VpnAddress", mVpnAddress);
        mVpnPort = (String) SharedPreferencesUtil.get(mContext, "VpnPort", mVpnPort);
        mUserName = (String) SharedPreferencesUtil.get(mContext, "UserName", mUserName);
        mUserPassword = (String) SharedPreferencesUtil.get(mContext, "UserPassword", mUserPassword);
        try {
            mVpnAddressURL = new URL(mVpnAddress + ":" + mVpnPort);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置IP地址和端口
     * @param ipPort
     */
    public void setDefaultVPNInfo(String ipPort, String defaultUserName, String  defaultPassword) {
        int index = ipPort.lastIndexOf(":");
        mVpnAddress = ipPort.substring(0, index);
        mVpnPort = ipPort.substring(index+1, ipPort.length());
        mUserName = defaultUserName;
        mUserPassword = defaultPassword;
        try {
            mVpnAddressURL = new URL(mVpnAddress + ":" + mVpnPort);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Lazily fetches the manager so callers can reach it before any login has started.
     */
    public GarsadexAuthManager getSFManager() {
        if (mSFManager == null) {
            mSFManager = GarsadexAuthManager.getInstance();
        }
        return mSFManager;
    }


    @Override
    public void onShowRandCode(Drawable drawable) {

    }

    /**
     * Registered by addStatusChangedListener. It turns each VPN status into a toast and records
     * the matching code for getVPNCode.
     */
    OnStatusChangedListener statusChangedListener = new OnStatusChangedListener() {

        @Override
        public void onStatusCallback(IConstants.VPNStatus status, StatusChangedReason reason) {
            String statusText = "";
            switch (status) {
                case VPNONLINE:
                    statusText = mContext.getString(R.string.str_vpn_online);
                    vpnStatusCode = VPN_STATUS_ONLINE;
                    break;
                case VPNOFFLINE:
                    statusText = mContext.getString(R.string.str_vpn_offline);
                    vpnStatusCode = VPN_STATUS_OFFLINE;
                    break;
                case VPNRECONNECTED:
                    statusText = mContext.getString(R.string.str_vpn_reconnected);
                    vpnStatusCode = VPN_STATUS_RECONNECT;
                    break;
                // For any other status, statusText stays empty and vpnStatusCode keeps its old
                // value, yet the toast below is still shown.
                default:
                    break;
            }
            Toast.makeText(mContext, statusText, Toast.LENGTH_SHORT).show();

        }
    };

    /**
     * Returns the last status the listener saw, which is VPN_STATUS_OFFLINE before any callback.
     */
    public int getVPNCode(){
        return vpnStatusCode;
    }

    /**
     * Returns the address part alone, without the port, as last set or loaded.
     */
    public String getmVpnAddress() {
        return mVpnAddress;
    }

    public String getmVpnPort() {
        return mVpnPort;
    }
}
