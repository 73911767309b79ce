package com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.dto;

import com.pelnetro.common.dto.CommonModuleDTO;

import java.io.Serializable;

/**
 * 图文资源组件实例配置
 */
public class RecommendImageTextDTO extends CommonModuleDTO<RecommendImageTextDTO.Options> {

    /**
     * 图文资源组件配置项
     */
    public static class Options implements Serializable {

        /**
         * 栏位id
         */
        private String positionId;

        /**
         * 1 分类依次排列，2 分类为顶部导航
         */
        private int style = 1;

        /**
         * 资源宽屏排布
         */
        private boolean fullShop = true;

        public String getPositionId() {
            return positionId;
        }

        public void setPositionId(String positionId) {
            this.positionId = positionId;
        }

        public int getStyle() {
            return style;
        }

        public boolean isFullShop() {
            return fullShop;
        }
    }
}
