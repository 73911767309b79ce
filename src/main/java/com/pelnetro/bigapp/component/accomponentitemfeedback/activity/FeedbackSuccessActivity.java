package com.pelnetro.bigapp.component.accomponentitemfeedback.activity;

import android.os.Bundle;
import android.view.View;

import com.pelnetro.bigapp.component.accomponentitemfeedback.R;
import com.pelnetro.common.activity.CommonActivity;

/**
 * 意见反馈提交成功
 */
public class FeedbackSuccessActivity extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity_success);
        setCenterTitle("意见反馈");
        findViewById(R.id.feedback_success_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
