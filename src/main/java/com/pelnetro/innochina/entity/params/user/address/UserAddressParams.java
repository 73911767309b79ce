package com.pelnetro.innochina.entity.params.user.address;

import com.pelnetro.innochina.core.entity.params.base.BaseParams;

/**
 * 收货地址参数
 */
public class UserAddressParams extends BaseParams {

    private String id;
    private String userName;
    private String phone;
    private String province;
    private String city;
    private String county;
    private String areaCode;
    private String detailAddress;
    private int isDefault;

    public void setId(String id) {
        this.id = id;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
