// Stand-in for the Garsadex SSL-VPN SDK (VPN service, not served): not signed in, unless a test sets the answer.
package com.garsadex.ssl;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.garsadex.ssl.common.ErrorCode;
import com.garsadex.ssl.service.setting.SettingManager;

import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GarsadexAuthManager {

    private static final GarsadexAuthManager INSTANCE = new GarsadexAuthManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnStatusChangedListener> statusListeners = new CopyOnWriteArrayList<>();
    private LoginResultListener loginResultListener;
    private ErrorCode answer = ErrorCode.SF_ERROR_CONNECT_VPN_FAILED;

    public static GarsadexAuthManager getInstance() {
        return INSTANCE;
    }

    /** What the next logins answer: null signs in, an error code refuses. */
    public void setLoginAnswer(ErrorCode error) {
        answer = error;
    }

    public void setLoginResultListener(LoginResultListener listener) throws SFException {
        loginResultListener = listener;
    }

    public void setAuthConnectTimeOut(int seconds) {
    }

    public void clearStatusChangedListener() throws SFException {
        statusListeners.clear();
    }

    public void addStatusChangedListener(OnStatusChangedListener listener) throws SFException {
        statusListeners.add(listener);
    }

    public void startPasswordAuthLogin(Application application, Activity activity, IConstants.VPNMode mode, URL vpnAddress,
                                       String userName, String password) throws SFException {
        login(vpnAddress);
    }

    public void startCertificateAuthLogin(Application application, Activity activity, IConstants.VPNMode mode, URL vpnAddress,
                                          String certPath, String certPassword) throws SFException {
        login(vpnAddress);
    }

    private void login(final URL vpnAddress) throws SFException {
        if (vpnAddress == null) {
            throw new SFException("vpn address is null");
        }
        final ErrorCode error = answer;
        final LoginResultListener listener = loginResultListener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    if (listener != null) {
                        listener.onLoginFailed(error, "");
                    }
                    return;
                }
                SettingManager.getInstance().setGlobalValue("global_url", vpnAddress.toString());
                for (OnStatusChangedListener statusListener : statusListeners) {
                    statusListener.onStatusCallback(IConstants.VPNStatus.VPNONLINE, StatusChangedReason.AUTH_SUCCESS);
                }
                if (listener != null) {
                    listener.onLoginSuccess();
                }
            }
        });
    }

    public void doPasswordAuth(String userName, String password) throws SFException {
    }

    public void doSMSAuth(String code) throws SFException {
    }

    public void doRadiusAuth(String answer) throws SFException {
    }

    public void doTokenAuth(String token) throws SFException {
    }

    public void doRenewPasswordAuth(String oldPassword, String newPassword) throws SFException {
    }

    public void doRenewPasswordAuth(String newPassword) throws SFException {
    }

    public void doRandCodeAuth(String randCode) throws SFException {
    }

    public SmsMessage reacquireSmsCode() {
        return new SmsMessage();
    }

    public void setRandCodeListener(RandCodeListener listener) throws SFException {
    }

    public void reacquireRandCode() {
    }
}
