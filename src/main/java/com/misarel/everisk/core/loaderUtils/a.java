package com.misarel.everisk.core.loaderUtils;

/**
 * 白盒加解密：未重建，均返回 null
 */
public class a {

    public static byte[] e(byte[] raw, int flag) {
        return null;
    }

    public static byte[] d(byte[] raw, int flag) {
        return null;
    }

    public static byte[] ee(byte[] raw, int flag) {
        return null;
    }

    public static byte[] de(byte[] raw, int flag) {
        return null;
    }
}
