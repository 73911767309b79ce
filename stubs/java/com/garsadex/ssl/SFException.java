// Stand-in for the Garsadex SSL-VPN SDK (VPN service, not served): not signed in, unless a test sets the answer.
package com.garsadex.ssl;

public class SFException extends Exception {

    public SFException(String message) {
        super(message);
    }
}
