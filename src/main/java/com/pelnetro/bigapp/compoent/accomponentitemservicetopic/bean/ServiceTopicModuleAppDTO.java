package com.pelnetro.bigapp.compoent.accomponentitemservicetopic.bean;

import com.pelnetro.common.service.ServiceListDTO;

import java.io.Serializable;
import java.util.List;

/**
 * 专题中的一个服务模块
 */
public class ServiceTopicModuleAppDTO implements Serializable {

    /**
     * 模块（服务分类）id
     */
    private String id;

    /**
     * 模块名称
     */
    private String name;

    /**
     * 0 不显示标题
     */
    private int displayed;

    /**
     * 是否显示“更多”
     */
    private boolean showMore;

    /**
     * 展示样式：1/5 整图，2/4 两列网格，3 首项大图，6-9 卡片
     */
    private int type;

    /**
     * 模块中的服务
     */
    private List<ServiceListDTO> serviceList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getDisplayed() {
        return displayed;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public int getType() {
        return type;
    }

    public List<ServiceListDTO> getServiceList() {
        return serviceList;
    }
}
