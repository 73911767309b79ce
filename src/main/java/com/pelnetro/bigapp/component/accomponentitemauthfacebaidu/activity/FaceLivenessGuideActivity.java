package com.pelnetro.bigapp.component.accomponentitemauthfacebaidu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.pelnetro.bigapp.component.accomponentitemauthfacebaidu.api.FaceAuthApi;
import com.pelnetro.common.R;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.type.AuthStatusType;
import com.pelnetro.common.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * 人脸认证引导：开始活体检测，把采集的图片提交认证；未通过时显示失败原因
 */
public class FaceLivenessGuideActivity extends CommonActivity {

    private static final int REQUEST_LIVENESS = 20;

    private TextView textFailReason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.facebaidu_liveness_guide, R.layout.layout_toolbar_normal);
        setCenterTitle("人脸认证");
        textFailReason = (TextView) findViewById(R.id.text_fail_reason);
        findViewById(R.id.button_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(mCommonActivity, FaceLivenessExpActivity.class), REQUEST_LIVENESS);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_LIVENESS || resultCode != RESULT_OK || data == null) {
            return;
        }
        List<String> picList = new ArrayList<>();
        try {
            for (String path : data.getStringArrayListExtra("KEY_DATA")) {
                picList.add(Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.NO_WRAP));
            }
        } catch (IOException e) {
            ToastUtils.show(this, "读取人脸图片失败");
            return;
        }
        FaceAuthApi.save(this, picList, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object status, JsonObject response) {
                super.onSuccess(status, response);
                if (status != null && Integer.parseInt(status.toString()) == AuthStatusType.SUCCESS.getCode()) {
                    startActivity(new Intent(mCommonActivity, FaceLivenessSuccessActivity.class));
                    finish();
                } else {
                    showFailReason();
                }
            }
        });
    }

    private void showFailReason() {
        FaceAuthApi.getAuthFailReason(this, 2, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object reason, JsonObject response) {
                super.onSuccess(reason, response);
                textFailReason.setVisibility(View.VISIBLE);
                textFailReason.setText(reason instanceof JsonPrimitive ? ((JsonPrimitive) reason).getAsString() : String.valueOf(reason));
            }
        });
    }
}
