package com.pelnetro.bigapp.component.accomponentitemrecommendnews;

import com.pelnetro.bigapp.component.accomponentitemrecommendnews.dto.ArticleCategoryRcmdDTO;

import java.util.List;

/**
 * 推荐资讯接口向页面回调结果（本组件的结果都是资讯分类列表），调用方只覆盖需要的方法
 */
public abstract class AppResultHandler<T> {

    public void onSuccess(List<ArticleCategoryRcmdDTO> data) {
    }

    public void onFail() {
    }
}
