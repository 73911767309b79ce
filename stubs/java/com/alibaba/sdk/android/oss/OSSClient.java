// Stand-in for the Aliyun OSS SDK's OSSClient (cloud storage service, not served): a put sends the file to the endpoint path-style (endpoint/bucket/key) with the STS security token, as the SDK does for an IP host; the backend stand-in stores the object.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

public class OSSClient implements OSS {
    private final String endpoint;
    private final OSSStsTokenCredentialProvider credentialProvider;

    public OSSClient(Context context, String endpoint, OSSStsTokenCredentialProvider credentialProvider) {
        this.endpoint = endpoint;
        this.credentialProvider = credentialProvider;
    }

    /** Runs on its own thread and answers there, as the SDK's task does. */
    @Override
    public void asyncPutObject(PutObjectRequest request, OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        new Thread(() -> {
            try {
                byte[] bytes = Files.readAllBytes(new File(request.getUploadFilePath()).toPath());
                URL url = new URL(endpoint + "/" + request.getBucketName() + "/" + request.getObjectKey());
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("PUT");
                connection.setDoOutput(true);
                connection.setRequestProperty("x-oss-security-token", credentialProvider.getSecurityToken());
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(bytes);
                }
                int status = connection.getResponseCode();
                String message = connection.getResponseMessage();
                connection.disconnect();
                if (status / 100 == 2) {
                    callback.onSuccess(request, new PutObjectResult());
                } else {
                    callback.onFailure(request, null, new ServiceException(status, message, null, null, null, null));
                }
            } catch (IOException e) {
                callback.onFailure(request, new ClientException(e.getMessage()), null);
            }
        }).start();
    }
}
