package com.pelnetro.bigapp.component.accomponentitemrecommendnews.dto;

import com.pelnetro.common.detail.ArticleListDTO;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐资讯分类及其最新文章
 */
public class ArticleCategoryRcmdDTO implements Serializable {

    /**
     * 分类id
     */
    private String id;

    /**
     * 分类名称
     */
    private String name;

    /**
     * 是否显示“更多”
     */
    private boolean showMore;

    /**
     * 文章
     */
    private List<ArticleListDTO> articleList;

    /**
     * 子分类
     */
    private List<ArticleCategoryRcmdDTO> subCategoryList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public List<ArticleListDTO> getArticleList() {
        return articleList;
    }

    public List<ArticleCategoryRcmdDTO> getSubCategoryList() {
        return subCategoryList;
    }
}
