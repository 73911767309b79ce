package com.pelnetro.bigapp.component.accommponentitemheadline.dto;

import com.pelnetro.common.dto.CommonModuleDTO;

import java.io.Serializable;

/**
 * 头条组件实例配置
 */
public class HeadlineDTO extends CommonModuleDTO<HeadlineDTO.HeadlineOptionsDTO> {

    public static class HeadlineOptionsDTO implements Serializable {

        /**
         * 简讯位置id
         */
        private String positionId;

        /**
         * 栏目标题
         */
        private String title;

        /**
         * 只显示一栏时替换标题的短标题
         */
        private String mintitle;

        public String getPositionId() {
            return positionId;
        }

        public String getTitle() {
            return title;
        }

        public String getMintitle() {
            return mintitle;
        }
    }
}
