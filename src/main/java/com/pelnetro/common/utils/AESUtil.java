package com.pelnetro.common.utils;

/**
 * SharedPreferencesUtil 的字符串加解密。
 * 原密钥与向量属隐藏字符串，不在本仓库中，也不还原：没有密钥时不加密，解密得 null，
 * SharedPreferencesUtil 经其兼容旧数据的分支读回原值。
 */
public class AESUtil {

    public static String getSk1() {
        return null;
    }

    public static String getIV() {
        return null;
    }

    public static String encryptString2Base64(String content, String key, String iv) {
        return content;
    }

    public static String decryptBase642String(String content, String key, String iv) {
        return null;
    }
}
