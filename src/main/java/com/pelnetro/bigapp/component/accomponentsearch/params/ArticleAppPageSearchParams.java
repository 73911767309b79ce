package com.pelnetro.bigapp.component.accomponentsearch.params;

/**
 * 资讯搜索参数
 */
public class ArticleAppPageSearchParams extends com.pelnetro.innochina.entity.params.generalconfig.article.ArticleAppPageSearchParams {
}
