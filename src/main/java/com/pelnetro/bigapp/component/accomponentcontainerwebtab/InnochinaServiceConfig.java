/*
 * Relative endpoint paths, without a host, for starting and stopping video-stream authentication.
 */
package com.pelnetro.bigapp.component.accomponentcontainerwebtab;

public class InnochinaServiceConfig {
    //开启认证接口
    public static final String POST_START_AUTHENTICATION = "/tongplatform/projects/fht/v1/video-stream/login";
    //停止认证接口
    public static final String POST_END_AUTHENTICATION = "/tongplatform/projects/fht/v1/video-stream/stop";
}
