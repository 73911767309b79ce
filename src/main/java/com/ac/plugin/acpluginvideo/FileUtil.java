package com.ac.plugin.acpluginvideo;

import java.io.File;

public class FileUtil {

    /**
     * 文件大小（字节），文件不存在时为 0
     */
    public static long getFileSize(File file) {
        return file.exists() ? file.length() : 0;
    }
}
