package com.pelnetro.common.utils;

import java.util.UUID;

/**
 * 生成实例id：去掉连字符的随机UUID
 */
public class UUIDGeneratorNew {

    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
