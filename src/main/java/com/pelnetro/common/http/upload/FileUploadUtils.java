package com.pelnetro.common.http.upload;

import android.content.Context;

import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文件上传入口，上传方式由 StaticApplication 按配置选定（默认表单上传）。
 * 每个文件各自回调一次
 */
public class FileUploadUtils {

    /**
     * 表单上传的接口路径
     */
    public static final String UPLOAD_PATH = "/tongplatform/common/file-storage/v1/files/upload";

    private static IFileUpload fileUpload = new OkHttpUtils();
    private static boolean initialized;

    public static synchronized void init(IFileUpload upload) {
        fileUpload = upload;
        initialized = false;
    }

    /**
     * 压缩后上传图片
     */
    public static void uploadPics(Context context, List<File> files, UploadResultHandler<Object> handler) {
        get(context).uploadWithCompress(CommonConfig.getUrl(UPLOAD_PATH), context, files, handler);
    }

    public static void uploadPic(Context context, File file, UploadResultHandler<Object> handler) {
        uploadPics(context, Collections.singletonList(file), handler);
    }

    /**
     * 不压缩，按普通文件上传
     */
    public static void uploadFiles(Context context, List<File> files, UploadResultHandler<Object> handler) {
        Map<String, Object> params = new HashMap<>();
        params.put("img", false);
        get(context).upload(CommonConfig.getUrl(UPLOAD_PATH), context, files, params, handler);
    }

    private static synchronized IFileUpload get(Context context) {
        if (!initialized) {
            fileUpload.init(context.getApplicationContext());
            initialized = true;
        }
        return fileUpload;
    }
}
