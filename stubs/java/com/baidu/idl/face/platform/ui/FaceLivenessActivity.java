// Stand-in for the Baidu face recognition SDK's liveness screen (device/sign-in service, not served): no camera, it reports nothing unless a test calls onLivenessCompletion.
package com.baidu.idl.face.platform.ui;

import android.app.Activity;

import com.baidu.idl.face.platform.FaceStatusEnum;

import java.util.HashMap;

public class FaceLivenessActivity extends Activity {

    /** Called by the SDK when liveness detection ends; base64ImageMap holds the captured frames (name to base64 JPEG). */
    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
    }
}
