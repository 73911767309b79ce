package com.pelnetro.bigapp.component.accomponentitemcommonservice.dto;

import com.pelnetro.common.dto.CommonModuleDTO;

import java.io.Serializable;

/**
 * 常用服务组件实例配置
 */
public class CommonServiceDTO extends CommonModuleDTO<CommonServiceDTO.CommonServiceOptionsDTO> {

    public static class CommonServiceOptionsDTO implements Serializable {

        /**
         * 服务位置id
         */
        private String positionId;

        /**
         * 列数
         */
        private int column;

        /**
         * 行数
         */
        private int row;

        /**
         * 页数，大于1时分页左右滑动
         */
        private int page;

        /**
         * 服务分类页的实例id，非空时“更多”打开该实例的分类页
         */
        private String instanceId;

        public String getPositionId() {
            return positionId;
        }

        public int getColumn() {
            return column;
        }

        public int getRow() {
            return row;
        }

        public int getPage() {
            return page;
        }

        public String getInstanceId() {
            return instanceId;
        }
    }
}
