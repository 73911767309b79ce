package com.pelnetro.common.utils;

/**
 * 字符串工具类
 */
public class StringUtil {

    /**
     * 是否为空（null 或长度为 0）
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
