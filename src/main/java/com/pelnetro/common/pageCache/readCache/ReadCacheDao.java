package com.pelnetro.common.pageCache.readCache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 已读记录的存储：键为资源类型加资源id
 */
public class ReadCacheDao {

    private static final String NAME = "read_cache";
    private static ReadCacheDao instance;
    private final SharedPreferences preferences;

    private ReadCacheDao(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static synchronized ReadCacheDao get(Context context) {
        if (instance == null) {
            instance = new ReadCacheDao(context);
        }
        return instance;
    }

    public void save(String key) {
        preferences.edit().putBoolean(key, true).apply();
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public void deleteAll() {
        preferences.edit().clear().apply();
    }
}
