package com.pelnetro.common.utils.form.chooseaddress;

/**
 * 街道
 */
public class AddressSteetDTO {

    private String regionInfoId;
    private String name;

    public String getRegionInfoId() {
        return regionInfoId;
    }

    public void setRegionInfoId(String regionInfoId) {
        this.regionInfoId = regionInfoId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
