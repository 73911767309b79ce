package com.pelnetro.bigapp.component.accomponentitemcarousel.dto;

import java.io.Serializable;

/**
 * 轮播组件配置项
 */
public class CarouselOptionsDTO implements Serializable {

    /**
     * 广告位id
     */
    private String positionId;

    /**
     * 图片圆角（dp）
     */
    private int radius;

    /**
     * 非首页默认广告位：无内容时不显示占位图
     */
    private boolean otherPosition;

    /**
     * 自动翻页间隔（秒）
     */
    private int interval;

    /**
     * 高宽比，大于0时按屏幕宽度固定高度
     */
    private float hwRatio;

    /**
     * 非空时轮播两侧留白
     */
    private String padding;

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public int getRadius() {
        return radius;
    }

    public boolean isOtherPosition() {
        return otherPosition;
    }

    public void setOtherPosition(boolean otherPosition) {
        this.otherPosition = otherPosition;
    }

    public int getInterval() {
        return interval;
    }

    public float getHwRatio() {
        return hwRatio;
    }

    public String getPadding() {
        return padding;
    }
}
