package com.pelnetro.common.http.upload;

import android.content.Context;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 文件上传方式（表单上传或 OSS）。params 为随文件提交的表单字段，其中 img 为 false 时按普通文件上传
 */
public interface IFileUpload {

    void init(Context context);

    void uploadWithCompress(String url, Context context, List<File> files, UploadResultHandler<Object> uploadResultHandler);

    void uploadWithCompress(String url, Context context, List<File> files, Map<String, Object> params,
                            UploadResultHandler<Object> uploadResultHandler);

    void uploadWithCompress(String url, Context context, List<File> files, Map<String, Object> params,
                            UploadResultHandler<Object> uploadResultHandler, UIProgressRequestListener uiProgressRequestListener);

    void upload(String url, Context context, List<File> files, UploadResultHandler<Object> uploadResultHandler);

    void upload(String url, Context context, List<File> files, Map<String, Object> params,
                UploadResultHandler<Object> uploadResultHandler);

    void upload(String url, Context context, List<File> files, Map<String, Object> params,
                UploadResultHandler<Object> uploadResultHandler, UIProgressRequestListener uiProgressRequestListener);
}
