/*
 * Converts an AreaTreeDTO region tree into the province, city and county objects used by
 * AddressPicker, or into a plain list of child names. Conversion walks downward: a province node's
 * children become cities and their children become counties, each taking the node's region id and
 * name. Node levels are read from the config's levelType, where 1, 2 and 3 are tested as province,
 * city and county.
 */
package com.pelnetro.bigapp.component.accomponentitemsnapshot.utils;

import cn.qqtheme.framework.picker.AddressPicker;

import com.pelnetro.bigapp.component.accomponentitemsnapshot.dto.AreaTreeDTO;

import java.util.ArrayList;

public class AreaUtils {



    /**
     * Returns a one-element list only when the root is a level-1 node. Any other root, including
     * null, gives an empty list.
     */
    public static ArrayList<AddressPicker.Province> getAreaData(AreaTreeDTO treeDTO) {

        ArrayList<AddressPicker.Province> provinceList = new ArrayList<>();
        // 只支持三级
        if (isProvince(treeDTO)) {
            AddressPicker.Province province = getProvince(treeDTO);
            provinceList.add(province);
        } else if (isCity(treeDTO)) {

        }
        return provinceList;
    }
    /**
     * Lists the names of the root's direct children in order, and no children gives an empty list.
     * The root itself must be non-null.
     */
    public static ArrayList<String> getAreaDataStr(AreaTreeDTO treeDTO) {
        ArrayList<String> data = new ArrayList<>();
        if (treeDTO.getChildren() != null) {
            for (AreaTreeDTO temp : treeDTO.getChildren()) {
                data.add(temp.getConfig().getName());
            }
        }
        return data;
    }

    /**
     * Every child becomes a city regardless of its own levelType. Each node reached must have a
     * non-null config.
     */
    private static AddressPicker.Province getProvince(AreaTreeDTO treeDTO) {
        AddressPicker.Province province = new AddressPicker.Province();
        province.setAreaId(treeDTO.getConfig().getRegionInfoId());
        province.setAreaName(treeDTO.getConfig().getName());

        ArrayList<AddressPicker.City> cityList = new ArrayList<>();
        if (treeDTO.getChildren() != null) {
            for (AreaTreeDTO temp : treeDTO.getChildren()) {
                AddressPicker.City city = getCity(temp);
                cityList.add(city);
            }
        }
        province.setCities(cityList);
        return province;
    }




    /**
     * Children become counties. Nodes below them are never read, so the result stops at three
     * levels.
     */
    private static AddressPicker.City getCity(AreaTreeDTO treeDTO) {
        AddressPicker.City city = new AddressPicker.City();
        city.setAreaId(treeDTO.getConfig().getRegionInfoId());
        city.setAreaName(treeDTO.getConfig().getName());
        ArrayList<AddressPicker.County> countyList = new ArrayList<>();
        if (treeDTO.getChildren() != null) {
            for (AreaTreeDTO temp : treeDTO.getChildren()) {
                AddressPicker.County county = getCounty(temp);
                countyList.add(county);
            }
        }
        city.setCounties(countyList);
        return city;
    }

    private static AddressPicker.County getCounty(AreaTreeDTO treeDTO) {
        AddressPicker.County county = new AddressPicker.County();
        county.setAreaId(treeDTO.getConfig().getRegionInfoId());
        county.setAreaName(treeDTO.getConfig().getName());
        return county;
    }

    /**
     * Null yields false, but a non-null node must carry a config. The same holds for isCity and
     * isCounty.
     */
    public static boolean isProvince(AreaTreeDTO treeDTO) {
        if(treeDTO == null) {
            return false;
        }
        return treeDTO.getConfig().getLevelType() == 1;
    }

    public static boolean isCity(AreaTreeDTO treeDTO) {
        if(treeDTO == null) {
            return false;
        }
        return treeDTO.getConfig().getLevelType() == 2;
    }

    public static boolean isCounty(AreaTreeDTO treeDTO) {
        if(treeDTO == null) {
            return false;
        }
        return treeDTO.getConfig().getLevelType() == 3;
    }
}
