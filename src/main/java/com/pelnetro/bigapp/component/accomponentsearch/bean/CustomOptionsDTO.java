/*
 * Holds the options a caller can set on the search page: search scope, extra top-bar functions,
 * message, hot-keyword and history switches, a position id and a top style code. It has plain
 * getters and setters with no checks. showMessage and style start at 0/false, and the other fields
 * start at their Java defaults.
 */
package com.pelnetro.bigapp.component.accomponentsearch.bean;

import java.util.List;

/**
 * @Describe 设置自定义项（跳转时可调用）
 */
public class CustomOptionsDTO {

    /**
     * 搜索范围，如果为null或者empty则不起搜索范围作用，
     * 如果设置为["事项"],则表示只能搜索事项并且根据navTab没有事项模块，则底部不显示相关标签
     * ["事项","服务"]则表示既可以搜索事项类数据，又可以搜索服务类
     */
    private List<String> searchScope;

    /**
     * 顶部导航显示自定义功能按钮
     */
    private List<String> addFunction;

    /**
     * @anno 是否显示我的消息
     */
    private boolean showMessage = false;
    /**
     * @anno 是否显示热门搜索
     */
    private boolean hotKeyword;
    /**
     * @anno 是否显示历史搜索
     */
    private boolean searchHistory;
    /**
     * @anno 语义搜索点位,如首页/搜索结果页;对应数字,0-首页，1-搜索结果页
     */
    private String positionId;

    /**
     * @anno 顶部模块的展示风格,0卡片聚合(搜索框和功能模块重叠在一起) 1 图片banner 2 无背景色(搜索框 <--双向导航--> 功能入口) 3 默认背景色
     * */
    private int style = 0;

    /**
     * getAddFunction and getAddFunctionDTOArrayList read the same field.
     */
    public List<String> getAddFunction() {
        return addFunction;
    }

    /**
     * Both setters replace the same addFunction list, so the one called last wins.
     */
    public void setAddFunction(List<String> addFunction) {
        this.addFunction = addFunction;
    }

    public boolean isShowMessage() {
        return showMessage;
    }

    public void setShowMessage(boolean showMessage) {
        this.showMessage = showMessage;
    }

    public boolean isHotKeyword() {
        return hotKeyword;
    }

    public void setHotKeyword(boolean hotKeyword) {
        this.hotKeyword = hotKeyword;
    }

    public boolean isSearchHistory() {
        return searchHistory;
    }

    public void setSearchHistory(boolean searchHistory) {
        this.searchHistory = searchHistory;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    /**
     * A second name for the addFunction accessors; it returns the same list object.
     */
    public List<String> getAddFunctionDTOArrayList() {
        return addFunction;
    }

    public void setAddFunctionDTOArrayList(List<String> addFunctionDTOArrayList) {
        this.addFunction = addFunctionDTOArrayList;
    }


    public List<String> getSearchScope() {
        return searchScope;
    }

    public void setSearchScope(List<String> searchScope) {
        this.searchScope = searchScope;
    }

    public int getStyle() {
        return style;
    }

    /**
     * Any int is accepted; nothing limits the value to the style codes listed on the field.
     */
    public void setStyle(int style) {
        this.style = style;
    }
}
