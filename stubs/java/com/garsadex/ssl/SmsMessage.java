// Stand-in for the Garsadex SSL-VPN SDK (VPN service, not served): not signed in, unless a test sets the answer.
package com.garsadex.ssl;

public class SmsMessage extends BaseMessage {

    public String getPhoneNum() {
        return "";
    }
}
