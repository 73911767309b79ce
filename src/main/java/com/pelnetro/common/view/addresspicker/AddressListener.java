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
    private final boolean mHideCounty;
    private OnAddressOnclickLister mOnAddressOnclickLister;
    private String provinceName;
    private String cityName;
    private String countyName;
    private String areaCode;

    public AddressListener(Activity activity, TextView textView, String title) {
        this(activity, textView, title, false);
    }

    /**
     * @param hideCounty 是否只选到市
     */
    public AddressListener(Activity activity, TextView textView, String title, boolean hideCounty) {
        mActivity = activity;
        mTextView = textView;
        mTitle = title;
        mHideCounty = hideCounty;
    }

    /**
     * 选定省市区后回调
     */
    public void setOnAddressOnclickLister(OnAddressOnclickLister onAddressOnclickLister) {
        mOnAddressOnclickLister = onAddressOnclickLister;
    }

    @Override
    public void onClick(View v) {
        new AddressInitTask(mActivity, mHideCounty, mTitle).setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
            @Override
            public void onAddressPicked(AddressPicker.Province province, AddressPicker.City city, AddressPicker.County county) {
                provinceName = province.getAreaName();
                cityName = city.getAreaName();
                countyName = county == null ? "" : county.getAreaName();
                areaCode = county == null ? city.getAreaId() : county.getAreaId();
                mTextView.setText(provinceName + cityName + countyName);
                if (mOnAddressOnclickLister != null) {
                    mOnAddressOnclickLister.confirm(province, city, county);
                }
            }
        }).execute(provinceName, cityName, countyName);
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    /**
     * 按已设的省市区名称查出区域编码
     */
    public void updateAreaCode() {
        areaCode = AddressInitTask.getAreaCode(mActivity, provinceName, cityName, countyName);
    }

    public String getAreaCode() {
        return areaCode;
    }

    /**
     * 把已设的省市区显示到文本框
     */
    public void updateLocation() {
        mTextView.setText((provinceName == null ? "" : provinceName) + (cityName == null ? "" : cityName)
                + (countyName == null ? "" : countyName));
    }

    public interface OnAddressOnclickLister {
        void confirm(AddressPicker.Province province, AddressPicker.City city, AddressPicker.County county);
    }
}
