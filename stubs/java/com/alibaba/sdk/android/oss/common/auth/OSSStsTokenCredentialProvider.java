// Stand-in for the Aliyun OSS SDK's OSSStsTokenCredentialProvider (cloud storage service, not served).
package com.alibaba.sdk.android.oss.common.auth;

public class OSSStsTokenCredentialProvider {
    public OSSStsTokenCredentialProvider(String accessKeyId, String secretKeyId, String securityToken) {
    }
}
