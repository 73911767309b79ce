// Stand-in for the native JniLib1647910791 of a hardening tool (host protection, not served): calls do nothing.
package com.fort.andJni;

public class JniLib1647910791 {
    public static void cV(Object... args) {
    }
}
