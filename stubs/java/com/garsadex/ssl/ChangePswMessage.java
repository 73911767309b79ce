// Stand-in for the Garsadex SSL-VPN SDK (VPN service, not served): not signed in, unless a test sets the answer.
package com.garsadex.ssl;

public class ChangePswMessage extends BaseMessage {

    public String getPolicyMsg() {
        return "";
    }
}
