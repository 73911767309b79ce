package com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 栏位下的资源分类及其推荐资源
 */
public class ResourceCategoryRcmdDTO implements Serializable {

    private String id;

    /**
     * 分类名称
     */
    private String name;

    /**
     * 1 显示标题
     */
    private int showStatus;

    /**
     * 更多的打开方式：1 列表页，2 链接，3 服务
     */
    private Integer moreStyle;

    /**
     * 更多的链接
     */
    private String linkUrl;

    /**
     * 更多的服务id
     */
    private String serviceId;

    /**
     * 标题图标：0 无，1 分类图标，2 默认图标
     */
    private Integer iconStyle;

    /**
     * 分类图标
     */
    private String iconUrl;

    /**
     * 列表样式，见 ListStyleTypeEnum
     */
    private Integer listStyle;

    /**
     * 非0时行内显示分割线
     */
    private int gridLine;

    /**
     * 所属栏位id
     */
    private String positionId;

    /**
     * 是否显示更多
     */
    private boolean more;

    /**
     * 推荐资源
     */
    private List<ResourceRecommendManageDTO> resourceRecommendList;

    /**
     * 是否已合并相邻的多分类滑动
     */
    private boolean merge;

    /**
     * 合并到本项的多分类滑动分类
     */
    private List<ResourceCategoryRcmdDTO> resourceCategoryRcmdDTOS;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getShowStatus() {
        return showStatus;
    }

    public Integer getMoreStyle() {
        return moreStyle;
    }

    public void setMoreStyle(Integer moreStyle) {
        this.moreStyle = moreStyle;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getServiceId() {
        return serviceId;
    }

    public Integer getIconStyle() {
        return iconStyle;
    }

    public void setIconStyle(Integer iconStyle) {
        this.iconStyle = iconStyle;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public Integer getListStyle() {
        return listStyle;
    }

    public int getGridLine() {
        return gridLine;
    }

    public String getPositionId() {
        return positionId;
    }

    public boolean isMore() {
        return more;
    }

    public List<ResourceRecommendManageDTO> getResourceRecommendList() {
        return resourceRecommendList;
    }

    public void setMerge(boolean merge) {
        this.merge = merge;
    }

    public List<ResourceCategoryRcmdDTO> getResourceCategoryRcmdDTOS() {
        return resourceCategoryRcmdDTOS;
    }

    public void addResourceCategoryRcmdDTO(ResourceCategoryRcmdDTO dto) {
        if (resourceCategoryRcmdDTOS == null) {
            resourceCategoryRcmdDTOS = new ArrayList<>();
        }
        resourceCategoryRcmdDTOS.add(dto);
    }
}
