package com.ac.plugin.acpluginnetwork;

import java.io.File;

public class FileUtil {

    /**
     * 删除文件或文件夹（含其中所有文件）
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

    /**
     * 文件大小（字节），文件不存在时为 0
     */
    public static long getFileSize(File file) {
        return file.exists() ? file.length() : 0;
    }
}
