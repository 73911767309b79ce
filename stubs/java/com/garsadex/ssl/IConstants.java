// Stand-in for the Garsadex SSL-VPN SDK (VPN service, not served): not signed in, unless a test sets the answer.
package com.garsadex.ssl;

public interface IConstants {

    enum VPNMode {
        L3VPN
    }

    enum VPNStatus {
        VPNONLINE, VPNOFFLINE, VPNRECONNECTED
    }
}
