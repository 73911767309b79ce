// Stand-in for the Garsadex SSL-VPN SDK (VPN service, not served): not signed in, unless a test sets the answer.
package com.garsadex.bugreport.logger;

public class Log {

    public static void info(String tag, String format, Object... args) {
        android.util.Log.i(tag, String.format(format, args));
    }
}
