// Stand-in for the Garsadex SSL-VPN SDK (VPN service, not served): not signed in, unless a test sets the answer.
package com.garsadex.ssl.common;

import android.content.Context;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps each value in memory under a random handle; only the handle is stored, so a value does not outlive the process.
 */
public class VpnCommon {

    private static final Map<String, String> VALUES = new ConcurrentHashMap<>();

    public static String encryptInfo(String info, Context context) {
        if (info == null) {
            return "";
        }
        String handle = UUID.randomUUID().toString();
        VALUES.put(handle, info);
        return handle;
    }

    public static String decryptInfo(String info, Context context) {
        return VALUES.get(info);
    }
}
