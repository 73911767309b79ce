package com.pelnetro.bigapp.component.accomponentitemgovservice.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.html.LinkUtils;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.ToastUtils;

/**
 * 政务服务进度查询：按办件编号取进度页地址并打开
 */
public class AffairsProcessQueryActivity extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_affairs_process_query);
        setCenterTitle("政务服务进度查询");
        EditText codeEt = findViewById(R.id.process_query_code_et);
        findViewById(R.id.process_query_btn).setOnClickListener(v -> query(codeEt.getText().toString().trim()));
    }

    private void query(String code) {
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(this, "请输入办件编号");
            return;
        }
        AppHttpUtils.getJson(this, CommonConfig.getUrl("/tongplatform/common/third-party-extranet/v1/xjbt/progress/" + code), new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject obj) {
                super.onSuccess(data, obj);
                if (data != null) {
                    LinkUtils.handleAdLinks(AffairsProcessQueryActivity.this, data.toString().replace("\"", ""));
                }
            }
        }, "");
    }
}
