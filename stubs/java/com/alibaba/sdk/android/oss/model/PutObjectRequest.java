// Stand-in for the Aliyun OSS SDK's PutObjectRequest (cloud storage service, not served).
package com.alibaba.sdk.android.oss.model;

public class PutObjectRequest {
    public PutObjectRequest(String bucketName, String objectKey, String uploadFilePath) {
    }
}
