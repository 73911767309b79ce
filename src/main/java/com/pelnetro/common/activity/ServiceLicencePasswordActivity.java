package com.pelnetro.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnetro.common.R;
import com.pelnetro.common.service.ServiceListDTO;
import com.pelnetro.common.utils.ToastUtils;

/**
 * 输入证照密码后再接入服务
 */
public class ServiceLicencePasswordActivity extends CommonActivity {

    private static CallBack sCallBack;

    public static void startAction(Activity activity, ServiceListDTO serviceListDTO, CallBack callBack) {
        sCallBack = callBack;
        Intent intent = new Intent(activity, ServiceLicencePasswordActivity.class);
        intent.putExtra("KEY_DATA", serviceListDTO);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_licence_password);
        setCenterTitle("证照密码");
        ServiceListDTO serviceListDTO = (ServiceListDTO) getIntent().getSerializableExtra("KEY_DATA");
        TextView nameTv = findViewById(R.id.service_name_tv);
        nameTv.setText(serviceListDTO == null ? "" : serviceListDTO.getName());
        final EditText passwordEt = findViewById(R.id.licence_password_et);
        findViewById(R.id.licence_password_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = passwordEt.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.show(ServiceLicencePasswordActivity.this, "请输入证照密码");
                    return;
                }
                if (sCallBack != null) {
                    sCallBack.success(ServiceLicencePasswordActivity.this, password);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            sCallBack = null;
        }
    }

    /**
     * 密码输入完成，页面由接入成功后关闭
     */
    public static class CallBack {
        public void success(Activity serviceLicencePassword, String password) {
        }
    }
}
