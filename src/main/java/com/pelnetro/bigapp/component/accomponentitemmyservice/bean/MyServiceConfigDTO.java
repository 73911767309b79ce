package com.pelnetro.bigapp.component.accomponentitemmyservice.bean;

import com.pelnetro.common.dto.CommonModuleDTO;

import java.io.Serializable;

/**
 * 我的服务组件实例配置
 */
public class MyServiceConfigDTO extends CommonModuleDTO<MyServiceConfigDTO.MyServiceOptionsDTO> {

    public static class MyServiceOptionsDTO implements Serializable {

        /**
         * 推荐位置id
         */
        private String positionId;

        /**
         * 非空时代替默认的推荐接口路径
         */
        private String serviceUrl;

        public String getPositionId() {
            return positionId;
        }

        public String getServiceUrl() {
            return serviceUrl;
        }
    }
}
