package com.pelnetro.bigapp.component.accomponentitemsetting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import com.pelnetro.bigapp.component.accomponentitemsetting.R;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.viewhelper.ViewAttributeHelper;

/**
 * 字体大小：选择后保存字体倍数并通知各页面按新倍数显示
 */
public class FontSizeActivity extends CommonActivity {

    /**
     * 标准、大、特大三档字体倍数
     */
    private static final float[] MULTIPLES = {1.0f, 1.25f, 1.5f};
    private static final int[] BUTTON_IDS = {R.id.rb_font_standard, R.id.rb_font_large, R.id.rb_font_larger};

    public static void startAction(Context context) {
        context.startActivity(new Intent(context, FontSizeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font_size);
        setCenterTitle(R.string.font_size);
        RadioGroup group = findViewById(R.id.rg_font_size);
        float current = ViewAttributeHelper.getFontMultiple();
        for (int i = 0; i < MULTIPLES.length; i++) {
            if (MULTIPLES[i] == current) {
                group.check(BUTTON_IDS[i]);
            }
        }
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < BUTTON_IDS.length; i++) {
                    if (BUTTON_IDS[i] == checkedId) {
                        ViewAttributeHelper.setFontMultipleNotify(MULTIPLES[i]);
                    }
                }
            }
        });
    }
}
