package com.pelnetro.bigapp.component.accomponentitemmyservice.bean;

import com.chad.library.adapter.base.entity.SectionMultiEntity;

import java.util.List;

/**
 * 推荐栏目；页面列表中也用它表示栏目头、占位行和栏目下的一项服务
 */
public class ApplicationCategoryRcmdDTO extends SectionMultiEntity<ApplicationRecommendDTO> {

    /**
     * 栏目名称
     */
    private String name;

    /**
     * 展示样式：1 列表，其它为宫格
     */
    private int listStyle;

    /**
     * 1 显示栏目标题
     */
    private int displayed;

    /**
     * 栏目下的服务
     */
    private List<ApplicationRecommendDTO> applicationRecommendList;

    private int itemType;
    private int size;
    private boolean last;

    public ApplicationCategoryRcmdDTO(int itemType, ApplicationRecommendDTO t, int listStyle) {
        super(t);
        this.itemType = itemType;
        this.listStyle = listStyle;
    }

    public ApplicationCategoryRcmdDTO(boolean isHeader, String header, int listStyle, int size) {
        super(isHeader, header);
        this.listStyle = listStyle;
        this.size = size;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getName() {
        return name;
    }

    public int getListStyle() {
        return listStyle;
    }

    public int getDisplayed() {
        return displayed;
    }

    public void setDisplayed(int displayed) {
        this.displayed = displayed;
    }

    public List<ApplicationRecommendDTO> getApplicationRecommendList() {
        return applicationRecommendList;
    }

    /**
     * 栏目最后一行，不画分隔线
     */
    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }
}
