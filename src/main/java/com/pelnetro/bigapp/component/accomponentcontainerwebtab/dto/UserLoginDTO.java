package com.pelnetro.bigapp.component.accomponentcontainerwebtab.dto;

/**
 * 视频流登录返回的token
 */
public class UserLoginDTO {

    private String access_token;

    private String refresh_token;

    /**
     * 有效期（秒）
     */
    private Integer expires_in;

    /**
     * 过期时间，yyyy-MM-dd HH:mm:ss
     */
    private String time;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public Integer getExpires_in() {
        return expires_in;
    }

    public String getTime() {
        return time;
    }
}
