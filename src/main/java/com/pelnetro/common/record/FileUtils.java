package com.pelnetro.common.record;

import com.pelnetro.common.StaticApplication;

import java.io.File;

/**
 * 录音文件路径：pcm临时文件与合成的wav文件都放在应用私有目录的record下
 */
public class FileUtils {

    public static String getPcmFileAbsolutePath(String fileName) {
        return new File(getRecordDir(), fileName + ".pcm").getAbsolutePath();
    }

    public static String getWavFileAbsolutePath(String fileName) {
        return new File(getRecordDir(), fileName + ".wav").getAbsolutePath();
    }

    private static File getRecordDir() {
        File dir = new File(StaticApplication.getContext().getFilesDir(), "record");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
