package com.pelnetro.common.utils;

import java.io.File;

/**
 * 文件工具类
 */
public class FileUtil {

    /**
     * 文件大小（字节），文件不存在时为 0
     */
    public static long getFileSize(String path) {
        return getFileSize(new File(path));
    }

    public static long getFileSize(File file) {
        return file.isFile() ? file.length() : 0;
    }

    /**
     * 删除文件或目录（含其内容）
     */
    public static boolean delete(String path) {
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
