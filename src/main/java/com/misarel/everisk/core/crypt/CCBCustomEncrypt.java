/*
 * EncryptImp singleton whose String methods delegate to CCBEncryption's encode and decode, logging
 * any exception and returning null instead.
 */
package com.misarel.everisk.core.crypt;

import com.misarel.everisk.core.crypt.ccb.CCBEncryption;
import com.misarel.everisk.core.loaderUtils.LogS;

public class CCBCustomEncrypt implements EncryptImp {

    /**
     * singleton
     */
    private static CCBCustomEncrypt myInstance;

    private CCBCustomEncrypt() {

    }

    /**
     * Created on first call; synchronized so concurrent callers share one instance.
     */
    public static synchronized CCBCustomEncrypt myInstance() {
        if (null == myInstance) {
            myInstance = new CCBCustomEncrypt();
            return myInstance;
        }
        return myInstance;
    }

    /**
     * 初始化
     */
    public boolean init() {
        // No setup is needed here, so init always reports success.
        LogS.d("initialize encryption module, using ccb customized function.");
        return true;
    }

    /**
     * 加密
     */
    public String encrypt(String str) {
        // A null str is handed straight to encode; decrypt, by contrast, returns null early for
        // null.
        try {
            String result = CCBEncryption.getInstance().encode(str);
            return result;
        } catch (Exception e) {
            LogS.e(e);
        }
        return null;
    }

    /**
     * 解密
     */
    public String decrypt(String str) {
        try {
            if (null == str) {
                return null;
            }

            String result = CCBEncryption.getInstance().decode(str);
            return result;
        } catch (Exception e) {
            LogS.e(e);
        }
        return null;
    }

    /**
     * 加密
     */
    @Override
    public byte[] encrypt(byte[] raw) {
        return new byte[0];
    }

    /**
     * 解密
     */
    @Override
    public byte[] decrypt(byte[] raw) {
        return new byte[0];
    }
}
