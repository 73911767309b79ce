package com.pelnetro.common.pageCache;

import android.content.Context;

import com.pelnetro.common.pageCache.readCache.ReadCacheDao;

/**
 * 已读记录：列表据此把读过的条目置灰
 */
public class ReadCache {

    private static ReadCache instance;
    private final ReadCacheDao dao;

    private ReadCache(Context context) {
        dao = ReadCacheDao.get(context);
    }

    public static synchronized ReadCache get(Context context) {
        if (instance == null) {
            instance = new ReadCache(context);
        }
        return instance;
    }

    /**
     * 记为已读，id 为空时不记
     */
    public void read(String id, String type) {
        if (id != null) {
            dao.save(type + ":" + id);
        }
    }

    public boolean isRead(String id, String type) {
        return id != null && dao.contains(type + ":" + id);
    }
}
