// Stand-in for the Alipay SDK's AuthTask (sign-in service, not served): not signed in, unless a test sets the answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Collections;
import java.util.Map;

public class AuthTask {
    private static final Map<String, String> NOT_SIGNED_IN = Collections.singletonMap("resultStatus", "6001");
    private static Map<String, String> answer = NOT_SIGNED_IN;

    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        return answer;
    }

    public static void setAnswer(Map<String, String> result) {
        answer = result != null ? result : NOT_SIGNED_IN;
    }
}
