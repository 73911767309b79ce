// Stand-in for the Aliyun OSS SDK's OSSClient (cloud storage service, not served).
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;

public class OSSClient implements OSS {
    public OSSClient(Context context, String endpoint, OSSStsTokenCredentialProvider credentialProvider) {
    }
}
