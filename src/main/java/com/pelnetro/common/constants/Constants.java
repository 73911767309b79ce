package com.pelnetro.common.constants;

/**
 * 公共常量
 */
public class Constants {

    /**
     * 网络请求超时（毫秒），appType 为 3 时延长到 60 秒
     */
    public static int HTTP_OVER_TIME_MS = 20 * 1000;

    /**
     * 剪贴板中推广渠道号的前缀
     */
    public static final String CHANNEL_PREFIX = "channel:";

    /**
     * 通用推广渠道（不单独记录）
     */
    public static final String COMMON_SPREAD_CHANNEL = "citizencloud";
}
