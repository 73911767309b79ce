package com.gartalix.sdk.acanalyticssdk.encryption;

/**
 * 租户标识等的加解密：算法未重建，返回 null
 */
public class PEncryption {

    public static byte[] os_decrypt(byte[] data, int len, String key) {
        return null;
    }
}
