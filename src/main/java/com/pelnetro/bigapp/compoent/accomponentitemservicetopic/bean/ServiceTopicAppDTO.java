package com.pelnetro.bigapp.compoent.accomponentitemservicetopic.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 服务专题
 */
public class ServiceTopicAppDTO implements Serializable {

    private String id;

    /**
     * 专题名称
     */
    private String name;

    /**
     * 顶部背景图
     */
    private String bgPicUrl;

    /**
     * 封面图
     */
    private String coverPicUrl;

    /**
     * 是否显示封面，见 BooleanType
     */
    private int showCover;

    /**
     * 专题下的服务模块
     */
    private List<ServiceTopicModuleAppDTO> moduleList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBgPicUrl() {
        return bgPicUrl;
    }

    public String getCoverPicUrl() {
        return coverPicUrl;
    }

    public int getShowCover() {
        return showCover;
    }

    public List<ServiceTopicModuleAppDTO> getModuleList() {
        return moduleList;
    }
}
