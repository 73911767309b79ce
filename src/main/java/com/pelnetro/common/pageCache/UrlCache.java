package com.pelnetro.common.pageCache;

import android.content.Context;

import com.pelnetro.common.pageCache.urlcache.UrlCacheDao;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 接口响应缓存。只有经 setNeedCache 开启的路径才会存取，命中时 AppHttpApi 不再请求网络；
 * 未登记的路径一律不缓存
 */
public class UrlCache {

    private static UrlCache instance;
    /**
     * 路径 → 是否缓存
     */
    private final Map<String, Boolean> rules = new LinkedHashMap<>();
    private final UrlCacheDao dao;

    private UrlCache(Context context) {
        dao = UrlCacheDao.get(context);
    }

    public static synchronized UrlCache get(Context context) {
        if (instance == null) {
            instance = new UrlCache(context);
        }
        return instance;
    }

    /**
     * 设置地址中含 path 的请求是否缓存（有效期不限）
     */
    public synchronized void setNeedCache(String path, boolean needCache, long validMs) {
        rules.put(path, needCache);
    }

    /**
     * 取缓存，未开启缓存或没有时为 null
     */
    public String getString(String key) {
        return needCache(key) ? dao.getByKey(key) : null;
    }

    public void saveString(String key, String value) {
        if (needCache(key)) {
            dao.save(key, value);
        }
    }

    public void delete(String key) {
        dao.delete(key);
    }

    private synchronized boolean needCache(String key) {
        if (key == null) {
            return false;
        }
        for (Map.Entry<String, Boolean> entry : rules.entrySet()) {
            if (key.contains(entry.getKey())) {
                return entry.getValue();
            }
        }
        return false;
    }
}
