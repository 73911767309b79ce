package com.pelnetro.common.view.addresspicker;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.qqtheme.framework.picker.AddressPicker;

/**
 * 点击后弹出省市区选择器，选中的省市区写到文本框里；再次打开时预选上次的选择
 */
public class AddressListener implements View.OnClickListener {

    private final Activity mActivity;
    private final TextView mTextView;
    private final String mTitle;
    private String provinceName;
    private String cityName;
    private String countyName;

    public AddressListener(Activity activity, TextView textView, String title) {
        mActivity = activity;
        mTextView = textView;
        mTitle = title;
    }

    @Override
    public void onClick(View v) {
        new AddressInitTask(mActivity, false, mTitle).setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
            @Override
            public void onAddressPicked(AddressPicker.Province province, AddressPicker.City city, AddressPicker.County county) {
                provinceName = province.getAreaName();
                cityName = city.getAreaName();
                countyName = county == null ? "" : county.getAreaName();
                mTextView.setText(provinceName + cityName + countyName);
            }
        }).execute(provinceName, cityName, countyName);
    }
}
