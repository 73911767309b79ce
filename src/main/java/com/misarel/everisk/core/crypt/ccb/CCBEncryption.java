package com.misarel.everisk.core.crypt.ccb;

/**
 * 定制加解密：算法未重建，均返回 null
 */
public class CCBEncryption {
    private static final CCBEncryption instance = new CCBEncryption();

    public static CCBEncryption getInstance() {
        return instance;
    }

    public String encode(String str) {
        return null;
    }

    public String decode(String str) {
        return null;
    }
}
