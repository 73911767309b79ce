// Stand-in for the Aliyun OSS SDK's OSSStsTokenCredentialProvider (cloud storage service, not served).
package com.alibaba.sdk.android.oss.common.auth;

public class OSSStsTokenCredentialProvider {
    private final String securityToken;

    public OSSStsTokenCredentialProvider(String accessKeyId, String secretKeyId, String securityToken) {
        this.securityToken = securityToken;
    }

    /** The STS token a request carries (x-oss-security-token). */
    public String getSecurityToken() {
        return securityToken;
    }
}
