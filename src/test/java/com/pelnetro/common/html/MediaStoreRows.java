package com.pelnetro.common.html;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The media store as the pages query it: the row id of a file path ({@link #rows}), looked up by "_data=?".
 * Register it with Robolectric.setupContentProvider(MediaStoreRows.class, MediaStore.AUTHORITY).
 */
public class MediaStoreRows extends ContentProvider {

    public static final Map<String, Integer> rows = new ConcurrentHashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID});
        Integer id = selectionArgs == null ? null : rows.get(selectionArgs[0]);
        if (id != null) {
            cursor.addRow(new Object[]{id});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
