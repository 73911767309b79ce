package com.pelnetro.bigapp.component.accomponentitemgovservice.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.bigapp.component.accomponentitemgovservice.contacts.GovServiceConstants;
import com.pelnetro.common.activity.CommonActivity;

/**
 * 选择以个人或法人身份在线办理事项
 */
public class SelectIdentityActivity extends CommonActivity {

    private String serviceId;
    /**
     * 事项是否有前置表单
     */
    private boolean hasFrontForm;

    public static void startAction(Activity activity, String serviceId) {
        startAction(activity, serviceId, false);
    }

    public static void startAction(Activity activity, String serviceId, boolean hasFrontForm) {
        Intent intent = new Intent(activity, SelectIdentityActivity.class);
        intent.putExtra("serviceId", serviceId);
        intent.putExtra("hasFrontForm", hasFrontForm);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_identity);
        setCenterTitle("选择身份");
        serviceId = getIntent().getStringExtra("serviceId");
        hasFrontForm = getIntent().getBooleanExtra("hasFrontForm", false);
        findViewById(R.id.select_identity_personal).setOnClickListener(v -> select(GovServiceConstants.MODE_TYPE_PERSONAL));
        findViewById(R.id.select_identity_legal).setOnClickListener(v -> select(GovServiceConstants.MODE_TYPE_LEAGAL));
    }

    private void select(String mode) {
        OnlineAffairsBaseInfoActivity.startAction(this, serviceId, mode);
        finish();
    }
}
