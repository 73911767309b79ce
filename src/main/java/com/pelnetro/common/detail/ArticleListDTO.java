package com.pelnetro.common.detail;

import java.io.Serializable;
import java.util.List;

/**
 * 新闻列表中的一条
 */
public class ArticleListDTO implements Serializable {

    private String id;
    /**
     * 类型，见 ArticleTypeEnum
     */
    private Integer type;
    private String title;
    private String summary;
    /**
     * 外链接、视频地址
     */
    private String linkUrl;
    /**
     * 推荐id，详情接口与相关阅读用
     */
    private String articleRecommendId;
    private String categoryId;
    private String articleCategoryName;
    private String sourceName;
    private String publishTimeStr;
    /**
     * 是否置顶
     */
    private boolean hasSetTop;
    /**
     * 不为空时标题前显示“新”
     */
    private String newFlag;
    /**
     * 列表风格 1-5，见 NewsViewWrapper.KEY_STYLE_*
     */
    private Integer listStyle;
    private String imageUrl;
    private List<String> imageUrlArray;
    private List<GalleryListDTO> galleryList;
    /**
     * 文件类型打开的文档
     */
    private FileListDTO openFile;
    private int accessCount;
    private int favoriteCount;
    private int praiseCount;
    private int replyCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getArticleRecommendId() {
        return articleRecommendId;
    }

    public void setArticleRecommendId(String articleRecommendId) {
        this.articleRecommendId = articleRecommendId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getArticleCategoryName() {
        return articleCategoryName;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getPublishTimeStr() {
        return publishTimeStr;
    }

    public boolean isHasSetTop() {
        return hasSetTop;
    }

    public void setHasSetTop(boolean hasSetTop) {
        this.hasSetTop = hasSetTop;
    }

    public String getNewFlag() {
        return newFlag;
    }

    public Integer getListStyle() {
        return listStyle;
    }

    public void setListStyle(Integer listStyle) {
        this.listStyle = listStyle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<String> getImageUrlArray() {
        return imageUrlArray;
    }

    public List<GalleryListDTO> getGalleryList() {
        return galleryList;
    }

    public FileListDTO getOpenFile() {
        return openFile;
    }

    public int getAccessCount() {
        return accessCount;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public int getReplyCount() {
        return replyCount;
    }
}
