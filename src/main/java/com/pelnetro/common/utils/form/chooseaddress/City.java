package com.pelnetro.common.utils.form.chooseaddress;

import java.util.List;

/**
 * 市
 */
public class City extends Area {

    private List<County> counties;

    public List<County> getCounties() {
        return counties;
    }

    public void setCounties(List<County> counties) {
        this.counties = counties;
    }
}
