/*
 * Shows the registration success screen, whose only button closes it.
 */
package com.pelnetro.bigapp.component.accomponentlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelnetro.bigapp.component.accomponentlogin.R;
import com.pelnetro.common.activity.CommonActivity;

/**
 * <p>
 * 注册成功
 * </p>
 *
 */
public class RegisterSuccessActivity extends CommonActivity{
    /**
     * Starts the page with no extras; it needs no input data.
     */
    public static void startAction(Context active) {
        Intent intent = new Intent(active, RegisterSuccessActivity.class);
		active.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_success);
        initView();
    }

    private void initView() {
        setCenterTitle("注册成功");
        findViewById(R.id.button_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
