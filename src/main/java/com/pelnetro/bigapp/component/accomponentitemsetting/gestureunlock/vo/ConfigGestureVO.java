package com.pelnetro.bigapp.component.accomponentitemsetting.gestureunlock.vo;

/**
 * 手势锁配置：手势至少连接的点数、校验允许失败的次数
 */
public class ConfigGestureVO {

    private int minPointCount;
    private int maxErrorCount;

    private ConfigGestureVO(int minPointCount, int maxErrorCount) {
        this.minPointCount = minPointCount;
        this.maxErrorCount = maxErrorCount;
    }

    public static ConfigGestureVO defaultConfig() {
        return new ConfigGestureVO(4, 5);
    }

    public int getMinPointCount() {
        return minPointCount;
    }

    public int getMaxErrorCount() {
        return maxErrorCount;
    }
}
