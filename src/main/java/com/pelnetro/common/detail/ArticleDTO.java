package com.pelnetro.common.detail;

import java.io.Serializable;
import java.util.List;

/**
 * 文章详情
 */
public class ArticleDTO implements Serializable {

    private String id;
    /**
     * 类型，见 ArticleTypeEnum
     */
    private Integer type;
    private String title;
    private String summary;
    /**
     * 正文（HTML）
     */
    private String content;
    private String coverPicUrl;
    private List<FileListDTO> coverPicUrlStr;
    private List<GalleryListDTO> galleryList;
    /**
     * 外链接、视频地址
     */
    private String linkUrl;
    private String categoryId;
    private String authorName;
    private String sourceName;
    /**
     * 当前用户是否已收藏
     */
    private boolean favorite;

    public String getId() {
        return id;
    }

    public Integer getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getContent() {
        return content;
    }

    public String getCoverPicUrl() {
        return coverPicUrl;
    }

    public List<FileListDTO> getCoverPicUrlStr() {
        return coverPicUrlStr;
    }

    public List<GalleryListDTO> getGalleryList() {
        return galleryList;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getSourceName() {
        return sourceName;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
