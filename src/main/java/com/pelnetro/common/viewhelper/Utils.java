package com.pelnetro.common.viewhelper;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 样式文件读取工具
 */
class Utils {

    private Utils() {
    }

    /**
     * 读取assets中的文件内容，文件不存在时返回空串
     */
    static String getJson(String fileName, Context context) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * 样式文件中处理器一节的名称
     */
    static String getClassName(Class clazz) {
        return clazz.getSimpleName();
    }
}
