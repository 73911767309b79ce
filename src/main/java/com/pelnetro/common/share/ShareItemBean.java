package com.pelnetro.common.share;

import android.view.View;

/**
 * 分享面板（及第三方登录面板）中的一项
 */
public class ShareItemBean {

    private String id;
    /**
     * 对应第三方配置的id，如 wechat、qq、weibo
     */
    private String configId;
    private String name;
    /**
     * 图标资源
     */
    private int icon;
    /**
     * 网络图标地址，不为空时代替 icon
     */
    private String iconId;
    /**
     * 登录方式
     */
    private String mode;
    private View.OnClickListener onClickListener;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getIconId() {
        return iconId;
    }

    public String getMode() {
        return mode;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
