package com.pelnetro.bigapp.component.accomponentitemuserinfo.dto;

import com.pelnetro.common.dto.CommonModuleDTO;

import java.io.Serializable;

/**
 * 个人信息组件实例配置
 */
public class UserInfoModuleDTO extends CommonModuleDTO<UserInfoModuleDTO.Options> {

    /**
     * 个人信息组件配置项
     */
    public static class Options implements Serializable {

        /**
         * 栏位id
         */
        private String positionId;

        /**
         * 1 原生签到，2 打开签到网页
         */
        private int openMode = 1;

        /**
         * 背景图资源名
         */
        private String bg;

        public String getPositionId() {
            return positionId;
        }

        public int getOpenMode() {
            return openMode;
        }

        public String getBg() {
            return bg;
        }
    }
}
