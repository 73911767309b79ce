package com.pelnetro.bigapp.component.accomponentitemrecommendservicestyle2.dto;

import com.pelnetro.common.dto.CommonModuleDTO;

import java.io.Serializable;

/**
 * 推荐服务组件实例配置
 */
public class RecommendServiceDTO extends CommonModuleDTO<RecommendServiceDTO.Options> {

    /**
     * 推荐服务组件配置项
     */
    public static class Options implements Serializable {

        /**
         * 栏位id
         */
        private String positionId;

        public String getPositionId() {
            return positionId;
        }

        public void setPositionId(String positionId) {
            this.positionId = positionId;
        }
    }
}
