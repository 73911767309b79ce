package com.pelnetro.bigapp.component.accomponentitemgovservice.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 便民服务分类及其服务
 */
public class ServiceCategoryDTO implements Serializable {

    private String name;
    private List<ServiceListDTO> serviceList;

    public String getName() {
        return name;
    }

    public List<ServiceListDTO> getServiceList() {
        return serviceList;
    }
}
