package com.pelnetro.common.utils;

import java.util.UUID;

/**
 * 生成不带横线的32位UUID
 */
public class UUIDGenerator {

    public String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
