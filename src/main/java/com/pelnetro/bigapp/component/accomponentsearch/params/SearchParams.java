package com.pelnetro.bigapp.component.accomponentsearch.params;

/**
 * 搜索参数：服务、事项、一件事按 keyword，办事按 itemName
 */
public class SearchParams extends com.pelnetro.innochina.core.entity.params.base.SearchParams {

    private String itemName;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
}
