package com.pelnetro.bigapp.component.accomponentitemsnapshot.view;

import android.app.Activity;
import android.view.View;

import com.pelnetro.common.view.picker.DatePicker;

/**
 * 发布日期选择，底部“不限”清除日期
 */
public class SnapshotDatePicker extends DatePicker {
    private View.OnClickListener onFooterClickListener;

    public SnapshotDatePicker(Activity activity, int mode) {
        super(activity, mode);
    }

    public void setOnFooterClickListener(View.OnClickListener onFooterClickListener) {
        this.onFooterClickListener = onFooterClickListener;
    }

    @Override
    protected View makeCenterView() {
        return PickerFooter.wrap(activity, super.makeCenterView(), onFooterClickListener);
    }
}
