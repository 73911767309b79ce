package com.pelnetro.bigapp.component.accomponentlogin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.garsadex.ssl.BaseMessage;
import com.garsadex.ssl.LoginResultListener;
import com.garsadex.ssl.SFException;
import com.garsadex.ssl.TicketAuthManager;
import com.garsadex.ssl.common.ErrorCode;
import com.pelnetro.bigapp.component.accomponentlogin.R;
import com.pelnetro.bigapp.component.accomponentlogin.user.VPNSetting;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.common.utils.ToastUtils;
import com.pelnetro.common.view.BaseInputLinearLayout;

import view.PasswordLinearLayout;

/**
 * <p>
 * VPN配置：地址、端口与账号，登录成功后保存配置和票据
 * </p>
 */
public class ServerConfigActivity extends CommonActivity implements LoginResultListener {

    private static final String KEY_HAS_ADDRESS = "KEY_HAS_ADDRESS";
    private static final String KEY_PASSWORD_ERROR = "KEY_PASSWORD_ERROR";
    private static final String KEY_EDIT_ADDRESS = "KEY_EDIT_ADDRESS";

    private BaseInputLinearLayout mAddressLL;
    private BaseInputLinearLayout mPortLL;
    private BaseInputLinearLayout mUserNameLL;
    private PasswordLinearLayout mPasswordLL;

    /**
     * @param hasAddress 应用配置里是否已有VPN地址
     */
    public static void startAction(Activity activity, boolean hasAddress) {
        startAction(activity, hasAddress, false, true);
    }

    /**
     * @param hasAddress    应用配置里是否已有VPN地址
     * @param passwordError 是否因用户名或密码错误打开
     * @param editAddress   地址和端口是否可修改
     */
    public static void startAction(Activity activity, boolean hasAddress, boolean passwordError, boolean editAddress) {
        Intent intent = new Intent(activity, ServerConfigActivity.class);
        intent.putExtra(KEY_HAS_ADDRESS, hasAddress);
        intent.putExtra(KEY_PASSWORD_ERROR, passwordError);
        intent.putExtra(KEY_EDIT_ADDRESS, editAddress);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_config);
        setCenterTitle("VPN设置");
        mAddressLL = findViewById(R.id.server_address_ll);
        mPortLL = findViewById(R.id.server_port_ll);
        mUserNameLL = findViewById(R.id.server_username_ll);
        mPasswordLL = findViewById(R.id.server_password_ll);

        VPNSetting vpnSetting = VPNSetting.getInstance();
        vpnSetting.setInstanceVar(this);
        vpnSetting.setLoginInfoFromCache();
        if (getIntent().getBooleanExtra(KEY_HAS_ADDRESS, false)) {
            vpnSetting.setDefaultVPNInfo(CommonConfig.getVpnUrl(), (String) SharedPreferencesUtil.get(mCommonContext, "UserName", ""), "");
        }
        mAddressLL.getEditText().setText(vpnSetting.getmVpnAddress());
        mPortLL.getEditText().setText(vpnSetting.getmVpnPort());
        mUserNameLL.getEditText().setText((String) SharedPreferencesUtil.get(mCommonContext, "UserName", ""));
        boolean editAddress = getIntent().getBooleanExtra(KEY_EDIT_ADDRESS, true);
        mAddressLL.getEditText().setEnabled(editAddress);
        mPortLL.getEditText().setEnabled(editAddress);
        if (getIntent().getBooleanExtra(KEY_PASSWORD_ERROR, false)) {
            findViewById(R.id.server_tip_tv).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.server_login_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        String address = mAddressLL.getEditTextContent();
        String port = mPortLL.getEditTextContent();
        String userName = mUserNameLL.getEditTextContent();
        String password = mPasswordLL.getEditTextContent();
        if (TextUtils.isEmpty(address) || TextUtils.isEmpty(port) || TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            ToastUtils.show(mCommonActivity, "请填写完整的VPN地址、端口、用户名和密码");
            return;
        }
        VPNSetting vpnSetting = VPNSetting.getInstance();
        vpnSetting.setInstanceVar(this);
        vpnSetting.setVPNConfigPage(true);
        vpnSetting.setLoginInfo(address, port, userName, password);
        try {
            vpnSetting.getSFManager().setLoginResultListener(this);
        } catch (SFException e) {
            e.printStackTrace();
        }
        vpnSetting.startVPNInitAndLogin();
    }

    @Override
    public void onLoginFailed(ErrorCode err, String reason) {
        VPNSetting.getInstance().cancelWaitingProgressDialog();
        ToastUtils.show(mCommonActivity, getString(R.string.str_login_failed) + (reason == null ? "" : reason));
    }

    @Override
    public void onLoginProcess(int loginRetry, BaseMessage authMessage) {
        VPNSetting.getInstance().cancelWaitingProgressDialog();
        ToastUtils.show(mCommonActivity, R.string.str_login_failed_many_times);
    }

    @Override
    public void onLoginSuccess() {
        VPNSetting.getInstance().cancelWaitingProgressDialog();
        VPNSetting.getInstance().saveLoginInfo();
        TicketAuthManager.getInstance().init(this);
        TicketAuthManager.getInstance().saveTicketInfo(true);
        ToastUtils.show(mCommonActivity, R.string.str_vpn_online);
        setResult(RESULT_OK);
        finish();
    }
}
