package com.pelnetro.common.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64编解码（不换行）
 */
public class Base64Util {

    public static String encode(String text) {
        return encodeByte(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String encodeByte(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String decode(String text) {
        return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
