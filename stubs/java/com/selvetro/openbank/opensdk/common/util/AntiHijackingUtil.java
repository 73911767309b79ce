// Stand-in for the ABC open-bank SDK's AntiHijackingUtil (payment SDK screen-hijack warning, not served): the host is trusted, so no warning is shown.
package com.selvetro.openbank.opensdk.common.util;

import android.app.Activity;

public final class AntiHijackingUtil {

    public static void showAntiHijackingMessage(Activity activity) {
    }
}
