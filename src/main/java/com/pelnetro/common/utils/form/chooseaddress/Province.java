package com.pelnetro.common.utils.form.chooseaddress;

import java.util.List;

/**
 * 省
 */
public class Province extends Area {

    private List<City> cities;

    public List<City> getCities() {
        return cities;
    }

    public void setCities(List<City> cities) {
        this.cities = cities;
    }
}
