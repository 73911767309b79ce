package com.pelnetro.common.utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 把文本追加写入应用私有目录下的文件
 */
public class FileRecorder {

    private final String dirName;
    private final String fileName;

    /**
     * @param dirName  应用文件目录下的子目录，空串为文件目录本身
     * @param fileName 文件名
     */
    public FileRecorder(String dirName, String fileName) {
        this.dirName = dirName;
        this.fileName = fileName;
    }

    public void writeData(Context context, String data) {
        File dir = new File(context.getFilesDir(), dirName);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (FileWriter writer = new FileWriter(new File(dir, fileName), true)) {
            writer.write(data);
        } catch (IOException e) {
            LogUtils.e("FileRecorder", e.getMessage());
        }
    }
}
