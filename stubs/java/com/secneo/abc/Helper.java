// Stand-in for the SecNeo app-hardening Helper (host protection, not served): installing does nothing.
package com.secneo.abc;

import android.app.Application;

public class Helper {
    public static void install(Application application) {
    }
}
