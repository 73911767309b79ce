package com.pelnetro.bigapp.component.accomponentitemauthfacebaidu.activity;

import android.content.Intent;
import android.util.Base64;

import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 活体检测：检测通过后把采集的图片存为文件，路径列表放在 KEY_DATA 中返回
 */
public class FaceLivenessExpActivity extends FaceLivenessActivity {

    @Override
    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
        super.onLivenessCompletion(status, message, base64ImageMap);
        if (status != FaceStatusEnum.OK || base64ImageMap == null || base64ImageMap.isEmpty()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        try {
            for (Map.Entry<String, String> image : base64ImageMap.entrySet()) {
                File file = new File(getCacheDir(), "liveness_" + image.getKey() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(Base64.decode(image.getValue(), Base64.NO_WRAP));
                }
                paths.add(file.getPath());
            }
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent data = new Intent();
        data.putStringArrayListExtra("KEY_DATA", paths);
        setResult(RESULT_OK, data);
        finish();
    }
}
