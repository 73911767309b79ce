package com.pelnetro.bigapp.framework.frameworkphotoselector;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 读取系统媒体库中的图片和视频，按相册分组。第一个相册为“全部”，含所有图片和视频（新的在前）
 */
public class AlbumHelper {

    private static AlbumHelper instance;
    private ContentResolver contentResolver;

    public static synchronized AlbumHelper getHelper() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    public void init(Context context) {
        contentResolver = context.getContentResolver();
    }

    public List<ImageBucket> getBucketList() {
        ImageBucket all = new ImageBucket("全部");
        Map<String, ImageBucket> buckets = new LinkedHashMap<>();
        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, all, buckets);
        query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, all, buckets);
        Collections.sort(all.getImageList());
        List<ImageBucket> list = new ArrayList<>();
        list.add(all);
        list.addAll(buckets.values());
        return list;
    }

    private void query(Uri uri, boolean video, ImageBucket all, Map<String, ImageBucket> buckets) {
        String[] columns = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.DATE_MODIFIED, "bucket_id", "bucket_display_name", "duration"};
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(uri, video ? columns : Arrays.copyOf(columns, 6), null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(1);
                ImageItem item = new ImageItem(cursor.getString(0), path, path, cursor.getString(4),
                        cursor.getLong(2), cursor.getLong(3));
                item.setBucketName(cursor.getString(5));
                item.setVideo(video);
                if (video) {
                    item.setDuration(cursor.getLong(6));
                }
                all.getImageList().add(item);
                ImageBucket bucket = buckets.get(item.getBucketId());
                if (bucket == null) {
                    bucket = new ImageBucket(item.getBucketName());
                    buckets.put(item.getBucketId(), bucket);
                }
                bucket.getImageList().add(item);
            }
        } catch (RuntimeException e) {
            // 无读取权限等情况下按无数据处理
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
