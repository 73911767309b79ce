package com.pelnetro.common.http.oss;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.upload.FileResultDTO;
import com.pelnetro.common.http.upload.IFileUpload;
import com.pelnetro.common.http.upload.UIProgressRequestListener;
import com.pelnetro.common.http.upload.UploadResultHandler;
import com.pelnetro.common.utils.SharedPreferencesUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 经阿里云 OSS 上传文件（appconfig.fileSystemType 为 1 时）。上传地址与表单字段不使用，对象 key 即文件 id
 */
public class OssFileUploadUtils implements IFileUpload {

    @Override
    public void init(Context context) {
        AppOSSUpload.ossInit(context, true, null);
    }

    @Override
    public void uploadWithCompress(String url, Context context, List<File> files, UploadResultHandler<Object> uploadResultHandler) {
        upload(context, files, true, uploadResultHandler);
    }

    @Override
    public void uploadWithCompress(String url, Context context, List<File> files, Map<String, Object> params,
                                   UploadResultHandler<Object> uploadResultHandler) {
        upload(context, files, true, uploadResultHandler);
    }

    @Override
    public void uploadWithCompress(String url, Context context, List<File> files, Map<String, Object> params,
                                   UploadResultHandler<Object> uploadResultHandler, UIProgressRequestListener uiProgressRequestListener) {
        upload(context, files, true, uploadResultHandler);
    }

    @Override
    public void upload(String url, Context context, List<File> files, UploadResultHandler<Object> uploadResultHandler) {
        upload(context, files, false, uploadResultHandler);
    }

    @Override
    public void upload(String url, Context context, List<File> files, Map<String, Object> params,
                       UploadResultHandler<Object> uploadResultHandler) {
        upload(context, files, false, uploadResultHandler);
    }

    @Override
    public void upload(String url, Context context, List<File> files, Map<String, Object> params,
                       UploadResultHandler<Object> uploadResultHandler, UIProgressRequestListener uiProgressRequestListener) {
        upload(context, files, false, uploadResultHandler);
    }

    private void upload(final Context context, final List<File> files, final boolean compress, final UploadResultHandler<Object> handler) {
        if (files == null || files.size() == 0) {
            return;
        }
        // init 取令牌是异步的：还没有令牌时，取到令牌、建好 OSS 客户端后再传
        if (TextUtils.isEmpty((String) SharedPreferencesUtil.get(context, AppOSSUpload.KEY_OSS_TOKEN, ""))) {
            AppOSSUpload.ossInit(context, false, new AppHttpResultHandler<Object>() {
                @Override
                public void onSuccess(Object data, JsonObject json) {
                    put(context, files, compress, handler);
                }
            });
            return;
        }
        put(context, files, compress, handler);
    }

    private void put(Context context, List<File> files, boolean compress, final UploadResultHandler<Object> handler) {
        AppOSSUpload.ossUpdateFiles(context, files.toArray(new File[0]), true, compress, new AppOSSUploadResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, String url, List<String> fileIds) {
                List<FileResultDTO> results = new ArrayList<>();
                for (String fileId : fileIds) {
                    FileResultDTO result = new FileResultDTO();
                    result.setFileId(fileId);
                    results.add(result);
                }
                handler.onSuccess(data, results);
            }

            @Override
            public boolean onFail(Object data, String code, String message) {
                return handler.onFail(data, code, message);
            }
        });
    }
}
