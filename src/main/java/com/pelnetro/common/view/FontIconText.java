package com.pelnetro.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 显示图标字符的文本视图（标题栏返回键等）
 */
public class FontIconText extends AppCompatTextView {

    public FontIconText(Context context) {
        super(context);
    }

    public FontIconText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontIconText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
