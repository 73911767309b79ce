package com.pelnetro.bigapp.component.accomponentitemsnapshot.view;

import android.app.Activity;
import android.view.View;

import java.util.List;

import cn.qqtheme.framework.picker.OptionPicker;

/**
 * 地区单项选择，底部“不限”清除地区
 */
public class SnapshotOptionPicker extends OptionPicker {
    private View.OnClickListener onFooterClickListener;

    public SnapshotOptionPicker(Activity activity, List<String> options) {
        super(activity, options);
    }

    public void setOnFooterClickListener(View.OnClickListener onFooterClickListener) {
        this.onFooterClickListener = onFooterClickListener;
    }

    @Override
    protected View makeCenterView() {
        return PickerFooter.wrap(activity, super.makeCenterView(), onFooterClickListener);
    }
}
