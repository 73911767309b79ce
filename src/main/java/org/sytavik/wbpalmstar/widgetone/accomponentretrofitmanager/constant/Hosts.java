package org.sytavik.wbpalmstar.widgetone.accomponentretrofitmanager.constant;

import com.pelnetro.common.config.CommonConfig;

public class Hosts {
    /**
     * 默认主机：应用配置的服务地址
     */
    public static final String HOST_URL = CommonConfig.getServiceUrl();
    /**
     * 不拼主机，spliceUrl 即完整地址
     */
    public static final String NO_HOST = "NO_HOST";
}
