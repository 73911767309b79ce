// Stand-in for the Garsadex SSL-VPN SDK (VPN service, not served): not signed in, unless a test sets the answer.
package com.garsadex.ssl.common;

public enum ErrorCode {
    SF_ERROR_PASSWOR_INVALID, SF_ERROR_CONNECT_VPN_FAILED
}
