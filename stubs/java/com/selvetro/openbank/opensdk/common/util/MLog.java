// Stand-in for the ABC open-bank SDK's MLog (payment SDK logger, not served): writes to android.util.Log when enabled.
package com.selvetro.openbank.opensdk.common.util;

import android.util.Log;

public final class MLog {
    private static boolean enabled = true;
    private static String prefix = "";

    public static void init(boolean enabled, String prefix) {
        MLog.enabled = enabled;
        MLog.prefix = prefix;
    }

    public static void i(String tag, String msg) {
        if (enabled) {
            Log.i(prefix + tag, msg);
        }
    }
}
