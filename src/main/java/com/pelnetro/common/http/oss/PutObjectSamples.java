package com.pelnetro.common.http.oss;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.util.Collections;

/**
 * 把一个本地文件上传为 OSS 对象，结果在主线程回调
 */
public class PutObjectSamples {

    private final OSS oss;
    private final String bucketName;
    private final String objectKey;
    private final String filePath;
    private final String serviceUrl;
    private final ProgressDialog dialog;
    private final AppOSSUploadResultHandler resultHandler;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PutObjectSamples(OSS oss, String bucketName, String objectKey, String filePath, String serviceUrl,
                            ProgressDialog dialog, AppOSSUploadResultHandler resultHandler) {
        this.oss = oss;
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.filePath = filePath;
        this.serviceUrl = serviceUrl;
        this.dialog = dialog;
        this.resultHandler = resultHandler;
    }

    public void asyncPutObjectFromLocalFile() {
        PutObjectRequest request = new PutObjectRequest(bucketName, objectKey, filePath);
        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        if (resultHandler != null) {
                            resultHandler.onSuccess(null, serviceUrl, Collections.singletonList(objectKey));
                        }
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, final ClientException clientException, final ServiceException serviceException) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        if (resultHandler != null) {
                            Exception e = clientException != null ? clientException : serviceException;
                            resultHandler.onFail(e, null, e != null ? e.getMessage() : null);
                        }
                    }
                });
            }
        });
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }
}
