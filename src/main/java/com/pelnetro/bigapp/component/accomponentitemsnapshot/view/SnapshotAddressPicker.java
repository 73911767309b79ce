package com.pelnetro.bigapp.component.accomponentitemsnapshot.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import cn.qqtheme.framework.picker.AddressPicker;

/**
 * 省市区选择，可隐藏省一级；底部“不限”清除地区
 */
public class SnapshotAddressPicker extends AddressPicker {
    private boolean hideProvince;
    private View.OnClickListener onFooterClickListener;

    public SnapshotAddressPicker(Activity activity, ArrayList<Province> provinces) {
        super(activity, provinces);
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setOnFooterClickListener(View.OnClickListener onFooterClickListener) {
        this.onFooterClickListener = onFooterClickListener;
    }

    @Override
    protected View makeCenterView() {
        ViewGroup wheels = (ViewGroup) super.makeCenterView();
        wheels.getChildAt(0).setVisibility(hideProvince ? View.GONE : View.VISIBLE);
        return PickerFooter.wrap(activity, wheels, onFooterClickListener);
    }
}
