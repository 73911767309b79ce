package com.pelnetro.common.pageCache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 页面数据缓存：页面先显示上次的数据，再等接口返回。退出首页时清空
 */
public class PageCache {

    private static final String NAME = "page_cache";
    private final SharedPreferences preferences;

    private PageCache(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static PageCache get(Context context) {
        return new PageCache(context);
    }

    /**
     * 没有缓存时为 null
     */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    /**
     * value 为 null 时删除该缓存
     */
    public void saveString(String key, String value) {
        if (value == null) {
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putString(key, value).apply();
        }
    }

    /**
     * 两份缓存文本是否相同（都为 null 时相同）
     */
    public boolean equals(String value, String other) {
        return value == null ? other == null : value.equals(other);
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
