package com.pelnetro.common.pageCache.pageCache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 组件数据缓存的存储（如地区选择结果），设置页清除缓存时全部删除
 */
public class CacheDao {

    private static final String NAME = "component_cache";
    private static CacheDao instance;
    private final SharedPreferences preferences;

    private CacheDao(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static synchronized CacheDao get(Context context) {
        if (instance == null) {
            instance = new CacheDao(context);
        }
        return instance;
    }

    /**
     * 没有时为 null
     */
    public String getByKey(String key) {
        return preferences.getString(key, null);
    }

    public void deleteAll() {
        preferences.edit().clear().apply();
    }
}
