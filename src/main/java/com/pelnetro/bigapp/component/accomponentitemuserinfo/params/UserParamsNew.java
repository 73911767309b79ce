package com.pelnetro.bigapp.component.accomponentitemuserinfo.params;

import com.pelnetro.innochina.core.entity.params.base.BaseParams;

/**
 * 修改所在地区参数
 */
public class UserParamsNew extends BaseParams {

    private String province;

    private String city;

    private String country;

    private String residentCountyCode;

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setResidentCountyCode(String residentCountyCode) {
        this.residentCountyCode = residentCountyCode;
    }
}
