package com.ac.plugin.acpluginfile;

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
}
