/*
 * Stores and reads typed app settings through one lazily created Tray preferences store, and
 * encrypts string values with AESUtil before writing them. save and get branch on the runtime
 * simple class name of the value or default. Only String, Integer, Boolean, Float and Long are
 * handled: other types are skipped on save and get returns the default. Strings are kept under the
 * key plus a suffix, other types under the bare key, and remove deletes both.
 */
package com.pelnetro.common.utils;

import android.content.Context;
import android.text.TextUtils;

import net.grandcentrix.tray.TrayPreferences;

/**
 * 增加AES加密功能的SharedPreferences工具类，兼容旧数据。使用了tray sql存储来代替文件存储。
 */
@SuppressWarnings("unchecked")
public class SharedPreferencesUtil {
    /**
     * Appended to the key for encrypted strings, so they sit apart from any unencrypted value
     * stored under the bare key.
     */
    private static String SUFFIX = "_AESPREFS";
    /**
     * volatile so the double-checked initialisation in getPrefs hands other threads a fully built
     * instance.
     */
    private static volatile TrayEMMPrefs mPrefs;
    private static final int VERSION = 1;

    /**
     * Only the first caller that finds it null builds the store, using its context; later calls
     * return the shared instance without locking.
     */
    private static TrayEMMPrefs getPrefs(Context context) {
        if (mPrefs == null) {
            synchronized (SharedPreferencesUtil.class) {
                if (mPrefs == null) {
                    mPrefs = new TrayEMMPrefs(context);
                }
            }
        }
        return mPrefs;
    }

    /**
     * @param context
     * @param fileName(为了兼容旧代码，改用tray来存储，不需要用这个字段)
     * @param key
     * @param value
     */
    public static void save(Context context, String fileName, String key, Object value) {
        save(context, key, value);
    }

    /**
     * @param context
     * @param key
     * @param value
     */
    public static void save(Context context, String key, Object value) {
        if (StringUtil.isEmpty(key))
            return;
        TrayEMMPrefs sp = getPrefs(context);

        // For example, an Integer 5 gives "Integer" and is stored as is under key, with no suffix
        // and no encryption.
        String type = value.getClass().getSimpleName();
        if ("String".equals(type)) {
            String save = AESUtil.encryptString2Base64((String) value, AESUtil.getSk1(), AESUtil.getIV());
            sp.put(key + SUFFIX, save);
        } else if ("Integer".equals(type)) {
            sp.put(key, (Integer) value);
        } else if ("Boolean".equals(type)) {
            sp.put(key, (Boolean) value);
        } else if ("Float".equals(type)) {
            sp.put(key, (Float) value);
        } else if ("Long".equals(type)) {
            sp.put(key, (Long) value);
        }
    }

    /**
     * 为了兼容旧代码，改用tray来存储，不需要用filename
     */
    public static Object get(Context context, String fileName, String key, Object defValue) {
        return get(context, key, defValue);
    }

    public static Object get(Context context, String key, Object defValue) {
        TrayEMMPrefs sp = getPrefs(context);
        String type = defValue.getClass().getSimpleName();
        try {
            if ("String".equals(type)) {
                String value = sp.getString(key + SUFFIX, null);
                // With no encrypted entry, this reads the bare key, where an older unencrypted
                // value may still sit.
                if (TextUtils.isEmpty(value)) {//可能是之前没加密的值
                    return sp.getString(key, (String) defValue);
                }
                String decrypt = AESUtil.decryptBase642String(value, AESUtil.getSk1(), AESUtil.getIV());
                // 兼容旧数据
                if (TextUtils.isEmpty(decrypt) && !TextUtils.isEmpty(value)) {
                    // Decryption gave empty text for a nonempty stored string, so the stored text
                    // is returned as it is.
                    return value;
                }
                return decrypt;
            } else if ("Integer".equals(type)) {
                return sp.getInt(key, (Integer) defValue);
            } else if ("Boolean".equals(type)) {
                return sp.getBoolean(key, (Boolean) defValue);
            } else if ("Float".equals(type)) {
                return sp.getFloat(key, (Float) defValue);
            } else if ("Long".equals(type)) {
                return sp.getLong(key, (Long) defValue);
            }
        } catch (Exception e) {

        }
        // Reached for unsupported types and after any exception while reading or decrypting.
        return defValue;
    }

    public static void remove(Context context, String fileName, String key) {
        TrayEMMPrefs sp = getPrefs(context);
        // Both forms go, because the caller does not say which type was saved.
        sp.remove(key);
        sp.remove(key + SUFFIX);
    }

    public static void remove(Context context, String key) {
        TrayEMMPrefs sp = getPrefs(context);
        sp.remove(key);
        sp.remove(key + SUFFIX);
    }

    static private class TrayEMMPrefs extends TrayPreferences {
        public TrayEMMPrefs(Context context) {
            // The store module is named after the app package, and VERSION is passed to Tray as
            // the store version.
            super(context, context.getPackageName(), VERSION);
        }
    }

}
