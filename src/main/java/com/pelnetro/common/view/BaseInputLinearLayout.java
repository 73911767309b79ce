package com.pelnetro.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnetro.common.R;
import com.pelnetro.common.utils.ValidUtils;

/**
 * 功能描述:输入框控件，标题、输入框与清除按钮<br>
 * 用法:布局属性 inputTitle、inputHint 设置标题与提示；子类在 init 中加载自己的布局后调用 initView<br>
 */
public class BaseInputLinearLayout extends LinearLayout {

    protected EditText mInputET;
    protected TextView mIconClearInput;

    public BaseInputLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    protected void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.custom_view_base_input_linearlayout, this);
        initView(context, attrs);
    }

    /**
     * 查找输入框与清除按钮，并设置布局属性里的标题和提示
     */
    protected void initView(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        mInputET = (EditText) findViewById(R.id.view_input_et);
        mIconClearInput = (TextView) findViewById(R.id.view_input_clear_tv);
        TextView titleTv = (TextView) findViewById(R.id.view_input_title_tv);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.UInput);
        String title = ta.getString(R.styleable.UInput_inputTitle);
        mInputET.setHint(ta.getString(R.styleable.UInput_inputHint));
        ta.recycle();
        if (TextUtils.isEmpty(title)) {
            titleTv.setVisibility(GONE);
        } else {
            titleTv.setText(title);
        }

        mIconClearInput.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mInputET.setText("");
            }
        });
        mInputET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                focusChange(mInputET.hasFocus());
            }
        });
    }

    public EditText getEditText() {
        return mInputET;
    }

    public String getEditTextContent() {
        return mInputET.getText().toString().trim();
    }

    public void setHint(int resId) {
        mInputET.setHint(resId);
    }

    public TextView getIconClearInput() {
        return mIconClearInput;
    }

    /**
     * 有焦点且有内容时显示清除按钮
     */
    public void focusChange(boolean hasFocus) {
        mIconClearInput.setVisibility(hasFocus && mInputET.length() > 0 ? VISIBLE : INVISIBLE);
    }

    /**
     * 输入的手机号，格式不正确时返回空串
     */
    public String getPhoneValidStr() {
        String phone = getEditTextContent();
        return ValidUtils.isPhoneValid(phone) ? phone : "";
    }
}
