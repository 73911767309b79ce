package com.pelnetro.common.detail;

import java.io.Serializable;

/**
 * 列表配置给详情页的显示开关，设置后代替新闻配置决定点赞、评论、收藏、分享、阅读数的显示
 */
public class ExtraParams implements Serializable {

    private boolean showPraise = true;
    private boolean showComment = true;
    private boolean showFavorite = true;
    private boolean showShare = true;
    private boolean showBrowse = true;

    public boolean isShowPraise() {
        return showPraise;
    }

    public void setShowPraise(boolean showPraise) {
        this.showPraise = showPraise;
    }

    public boolean isShowComment() {
        return showComment;
    }

    public void setShowComment(boolean showComment) {
        this.showComment = showComment;
    }

    public boolean isShowFavorite() {
        return showFavorite;
    }

    public void setShowFavorite(boolean showFavorite) {
        this.showFavorite = showFavorite;
    }

    public boolean isShowShare() {
        return showShare;
    }

    public void setShowShare(boolean showShare) {
        this.showShare = showShare;
    }

    public boolean isShowBrowse() {
        return showBrowse;
    }

    public void setShowBrowse(boolean showBrowse) {
        this.showBrowse = showBrowse;
    }
}
