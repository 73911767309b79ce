package com.pelnetro.common.pageCache.urlcache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 接口缓存的存储：键为请求地址（或地址加参数），值为响应文本
 */
public class UrlCacheDao {

    private static final String NAME = "url_cache";
    private static UrlCacheDao instance;
    private final SharedPreferences preferences;

    private UrlCacheDao(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static synchronized UrlCacheDao get(Context context) {
        if (instance == null) {
            instance = new UrlCacheDao(context);
        }
        return instance;
    }

    public void save(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getByKey(String key) {
        return preferences.getString(key, null);
    }

    public void delete(String key) {
        preferences.edit().remove(key).apply();
    }

    public void deleteAll() {
        preferences.edit().clear().apply();
    }
}
