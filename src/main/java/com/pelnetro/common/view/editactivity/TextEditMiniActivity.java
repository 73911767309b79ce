package com.pelnetro.common.view.editactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelnetro.common.R;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.view.BaseInputLinearLayout;

/**
 * 单行文字编辑界面，子类在 submit 中提交内容
 */
public abstract class TextEditMiniActivity extends CommonActivity {
    public static final String KEY_CONTENT = "KEY_CONTENT";
    public static final String KEY_HINT = "KEY_HINT";
    public static final String KEY_TITLE = "KEY_TITLE";

    protected BaseInputLinearLayout mLayoutInput;
    protected String mContent;
    protected String mHint;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_edit_mini);
        mContent = getIntent().getStringExtra(KEY_CONTENT);
        mHint = getIntent().getStringExtra(KEY_HINT);
        setCenterTitle(getIntent().getStringExtra(KEY_TITLE));
        mLayoutInput = (BaseInputLinearLayout) findViewById(R.id.layout_input);
        mLayoutInput.getEditText().setHint(mHint);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(mLayoutInput.getEditTextContent());
            }
        });
    }

    public abstract void submit(String content);

    /**
     * 提交成功后把内容带回上一界面
     */
    protected void onSubmitSuccess(String content) {
        Intent intent = new Intent();
        intent.putExtra(KEY_CONTENT, content);
        setResult(RESULT_OK, intent);
        finish();
    }
}
