// Stand-in for the Garsadex SSL-VPN SDK (VPN service, not served): not signed in, unless a test sets the answer.
package com.garsadex.ssl;

import com.garsadex.ssl.common.ErrorCode;

public interface LoginResultListener {

    void onLoginFailed(ErrorCode err, String reason);

    void onLoginProcess(int loginRetry, BaseMessage authMessage);

    void onLoginSuccess();
}
