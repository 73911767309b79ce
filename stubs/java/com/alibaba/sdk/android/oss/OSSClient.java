// Stand-in for the Aliyun OSS SDK's OSSClient (cloud storage service, not served): there is no OSS here, so every put fails.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

public class OSSClient implements OSS {
    public OSSClient(Context context, String endpoint, OSSStsTokenCredentialProvider credentialProvider) {
    }

    @Override
    public void asyncPutObject(PutObjectRequest request, OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        callback.onFailure(request, new ClientException("OSS is not available"), null);
    }
}
