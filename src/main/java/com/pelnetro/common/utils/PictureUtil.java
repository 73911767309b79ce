package com.pelnetro.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 拍照、录像文件的存放位置
 */
public class PictureUtil {

    /**
     * 应用私有的图片目录，不存在时创建
     */
    public static File getAlbumDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
