/*
 * Default EncryptImp singleton that delegates byte work to methods of class a and wraps it in
 * Base64 text handling. The String methods convert text to bytes with the platform default
 * charset, call the byte-level or extra variants, and Base64 encode or decode with NO_WRAP.
 * Failures are logged and reported as null instead of thrown. encFlag is what the wrapper methods
 * pass as the flag, so changing it affects all later calls on the shared instance.
 */
package com.misarel.everisk.core.crypt;

import android.util.Base64;

import com.misarel.everisk.core.loaderUtils.LogKey;
import com.misarel.everisk.core.loaderUtils.LogS;
import com.misarel.everisk.core.loaderUtils.Utils;
import com.misarel.everisk.core.loaderUtils.a;

public class BaseEncrypt implements EncryptImp {
    private static BaseEncrypt myInstance;

    /**
     * Passed as the flag argument to each a call made by the wrapper methods; stays 0 unless a
     * caller assigns it.
     */
    public int encFlag = 0;

    private BaseEncrypt() {
    }

    /**
     * Lazy singleton; synchronized so concurrent first calls cannot create two instances.
     */
    public static synchronized BaseEncrypt myInstance() {
        if (null == myInstance) {
            myInstance = new BaseEncrypt();
            return myInstance;
        }
        return myInstance;
    }

    /**
     * The body only logs, so the false branch is reached only if logging itself throws.
     */
    public boolean init() {
        try {
            LogS.d("initialize encryption module, using default function.");
            LogS.w("using builtin encryption method instead of white-box encryption.");

        } catch (Exception e) {
            LogS.key(LogKey.LoaderEncryptSoLoadFailed);
            LogS.e(e);
            return false;
        }
        return true;
    }

    /**
     * 加密
     */
    public synchronized String encrypt(String str) {
        try {
            // Any exception raised for null or empty input is caught below, so the caller gets
            // null rather than an error.
            if (null == str || "".equals(str)) {
                Utils.throwException(-104000, "the content to be encrypted is empty.");
            }
            // 加密
            byte[] rv;

            // Goes through the byte[] overload, which applies encFlag; getBytes uses the platform
            // default charset, matching new String(rv) in decrypt.
            rv = encrypt(str.getBytes());

            if (null == rv) {
                Utils.throwException(-104001, "encrypt:[" + str + "] failure.");
            }
            // NO_WRAP keeps the Base64 output on one line; decrypt decodes with the same flag.
            String result = Base64.encodeToString(rv, Base64.NO_WRAP);
            return result;
        } catch (Exception e) {
            LogS.e(e);
        }
        return null;
    }

    /**
     * 解密
     */
    public synchronized String decrypt(String str) {
        try {
            if (null == str || "".equals(str)) {
                LogS.e("-104002. baseEncrypt decrypt empty text");
                return null;
            }

            String result;
            byte[] rv;
            // Malformed Base64 makes Base64.decode throw IllegalArgumentException, which the catch
            // turns into null.
            rv = decrypt(Base64.decode(str, Base64.NO_WRAP));
            if (rv == null) {
                LogS.e("-104003. baseEncrypt decrypt failed for text : " + str);
                return null;
            }
            result = new String(rv);

            return result;
        } catch (Exception e) {
            LogS.e(e);
        }
        return null;
    }

    /**
     * 加密
     */
    public synchronized byte[] encrypt(byte[] raw) {
        try {
            if (null == raw) {
                Utils.throwException(-104004, "the content to be encrypted is empty.");
            }

            // Both byte[] methods, like their String callers, are synchronized on the singleton,
            // so only one a.e or a.d call runs at a time through them.
            byte[] rv = encrypt_wb(raw, encFlag);
            if (null == rv) {
                Utils.throwException(-104005, "encrypt:[" + new String(raw) + "] failure.");
            }

            return rv;
        } catch (Exception e) {
            LogS.e(e);
        }
        return null;
    }

    /**
     * 解密
     */
    public synchronized byte[] decrypt(byte[] raw) {
        try {
            if (null == raw) {
                LogS.e("-104006. baseEncrypt decrypt empty text");
                return null;
            }
            byte[] rv = decrypt_wb(raw, encFlag);
            if (rv == null) {
                LogS.e("-104007. baseEncrypt decrypt failed for text : " + raw);
                return null;
            }

            return rv;
        } catch (Exception e) {
            LogS.e(e);
        }
        return null;
    }

    /**
     * 加密
     */
    public String encryptExtra(String str) {
        try {
            if (null == str || "".equals(str)) {
                Utils.throwException(-104000, "the content to be encrypted is empty.");
            }
            // 加密
            byte[] rv;

            rv = encrypt_extra(str.getBytes(), encFlag);
            if (rv == null) {
                Utils.throwException(-104001, "encrypt:[" + str + "] failure.");
            }
            String result = Base64.encodeToString(rv, Base64.NO_WRAP);
            return result;
        } catch (Exception e) {
            LogS.e(e);
        }
        return null;
    }

    /**
     * 解密
     */
    public String decryptExtra(String str) {
        try {
            if (null == str || "".equals(str)) {
                LogS.e("-104002. baseEncrypt decrypt empty text");
                return null;
            }

            String result;
            byte[] rv = decrypt_extra(Base64.decode(str, Base64.NO_WRAP), encFlag);
            if (rv == null) {
                LogS.e("-104003. baseEncrypt decrypt failed for text : " + str);
                return null;
            }
            result = new String(rv);

            return result;
        } catch (Exception e) {
            LogS.e(e);
        }
        return null;
    }

    /**
     * Thin pass-throughs to class a; the wrapper methods above add the null checks, logging and
     * Base64.
     */
    public byte[] encrypt_wb(byte[] raw, int flag) {
            return a.e(raw, flag);
    }

    public byte[] decrypt_wb(byte[] raw, int flag) {
            return a.d(raw, flag);
    }

    public byte[] encrypt_extra(byte[] raw, int flag) {
            return a.ee(raw, flag);
    }

    public byte[] decrypt_extra(byte[] raw, int flag) {
            return a.de(raw, flag);
    }
}
