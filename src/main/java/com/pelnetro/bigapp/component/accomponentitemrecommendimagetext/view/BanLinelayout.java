package com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 资源项容器
 */
public class BanLinelayout extends LinearLayout {

    public BanLinelayout(Context context) {
        super(context);
    }

    public BanLinelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
