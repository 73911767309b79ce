/*
 * Holds one recommendation column's display settings and its list of recommended resources, as a
 * serializable bean with plain getters and setters. No setter validates or normalizes its input.
 * Each style code sits beside a separate text field that is set on its own, so nothing keeps the
 * two in step.
 */
package com.pelnetro.bigapp.component.accomponentitemcarousel.dto;

import java.io.Serializable;
import java.util.List;

public class ResourceCategoryRcmdDTO implements Serializable {

    /**
     * Fixed so that instances serialized before a change to the fields can still be read; changing
     * it makes older serialized data fail to deserialize.
     */
    private static final long serialVersionUID = 7787578608857491023L;
    /**
     * 栏目业务识别id
     */
    private String id;
    /**
     * 展现名称
     */
    private String name;
    /**
     * 栏目展示状态
     */
    private Integer showStatus;

    private String showStatusCn;
    /**
     * 底部更多显示样式
     */
    private Integer moreStyle;

    private String moreStyleCn;
    /**
     * 更多跳转链接地址
     */
    private String linkUrl;
    /**
     * 使用应用服务id
     */
    private String serviceId;
    /**
     * 栏目图标样式
     */
    private Integer iconStyle;

    private String iconStyleCn;
    /**
     * 图标id
     */
    private String iconId;
    /**
     * 图标地址
     */
    private String iconUrl;
    /**
     * 模块列表展示样式
     */
    private Integer listStyle;

    private String listStyleCn;

    /**
     * 前端布局用
     */
    private int gridLine = 1;

    /**
     * 定位id
     */
    private String positionId;

    /**
     * 图标排序编号
     */
    private Integer sort;

    /**
     * 最多展示条数
     */
    private int mostNum;

    /**
     * 是否有更多
     */
    private boolean more;

    /**
     * 图标身上的数字
     */
    private int todoCount;

    /**
     * 推荐资源
     */
    private List<ResourceRecommendManageDTO> resourceRecommendList;

    /**
     * Strings here are stored and returned unchanged; empty and null are both accepted.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Boxed, so this is null when never set, and unboxing it into an int then throws.
     */
    public Integer getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(Integer showStatus) {
        this.showStatus = showStatus;
    }

    public String getShowStatusCn() {
        return showStatusCn;
    }

    public void setShowStatusCn(String showStatusCn) {
        this.showStatusCn = showStatusCn;
    }

    public Integer getMoreStyle() {
        return moreStyle;
    }

    public void setMoreStyle(Integer moreStyle) {
        this.moreStyle = moreStyle;
    }

    public String getMoreStyleCn() {
        return moreStyleCn;
    }

    public void setMoreStyleCn(String moreStyleCn) {
        this.moreStyleCn = moreStyleCn;
    }

    /**
     * Returned exactly as set; nothing here checks that it is a well-formed URL.
     */
    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * Like the other style fields, this is a boxed code with no range check, and any Integer,
     * including null, is kept.
     */
    public Integer getIconStyle() {
        return iconStyle;
    }

    public void setIconStyle(Integer iconStyle) {
        this.iconStyle = iconStyle;
    }

    public String getIconStyleCn() {
        return iconStyleCn;
    }

    public void setIconStyleCn(String iconStyleCn) {
        this.iconStyleCn = iconStyleCn;
    }

    public String getIconId() {
        return iconId;
    }

    public void setIconId(String iconId) {
        this.iconId = iconId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public Integer getListStyle() {
        return listStyle;
    }

    public void setListStyle(Integer listStyle) {
        this.listStyle = listStyle;
    }

    public String getListStyleCn() {
        return listStyleCn;
    }

    public void setListStyleCn(String listStyleCn) {
        this.listStyleCn = listStyleCn;
    }

    /**
     * Returns 1 until setGridLine is called, because of the field's initializer.
     */
    public int getGridLine() {
        return gridLine;
    }

    public void setGridLine(int gridLine) {
        this.gridLine = gridLine;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    /**
     * Null when unset, so a caller sorting by unboxed ints must handle that case.
     */
    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    /**
     * Primitive, so an absent value reads as 0, not null, and 0 cannot be told apart from unset.
     */
    public int getMostNum() {
        return mostNum;
    }

    public void setMostNum(int mostNum) {
        this.mostNum = mostNum;
    }

    /**
     * Defaults to false when never set.
     */
    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up in this
     * object; null until set.
     */
    public List<ResourceRecommendManageDTO> getResourceRecommendList() {
        return resourceRecommendList;
    }

    /**
     * Stores the given reference as it is, including null.
     */
    public void setResourceRecommendList(List<ResourceRecommendManageDTO> resourceRecommendList) {
        this.resourceRecommendList = resourceRecommendList;
    }
}
