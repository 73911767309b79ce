package com.pelnetro.common.pageCache.pageCache;

import android.content.Context;

import com.pelnetro.common.pageCache.PageCache;

/**
 * 页面数据缓存的存取，存储即PageCache
 */
public class CacheDao {

    private final PageCache pageCache;

    private CacheDao(Context context) {
        pageCache = PageCache.get(context);
    }

    public static CacheDao get(Context context) {
        return new CacheDao(context);
    }

    public String getByKey(String key) {
        return pageCache.getString(key);
    }

    public void deleteAll() {
        pageCache.clear();
    }
}
