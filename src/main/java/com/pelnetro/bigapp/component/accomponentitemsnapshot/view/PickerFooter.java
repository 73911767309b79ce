package com.pelnetro.bigapp.component.accomponentitemsnapshot.view;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 选择器底部的“不限”按钮，用于清除筛选条件
 */
class PickerFooter {

    static View wrap(Activity activity, View centerView, View.OnClickListener onFooterClickListener) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(centerView);
        TextView footer = new TextView(activity);
        footer.setText("不限");
        footer.setGravity(Gravity.CENTER);
        footer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int height = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, activity.getResources().getDisplayMetrics()));
        footer.setOnClickListener(onFooterClickListener);
        layout.addView(footer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return layout;
    }
}
