package com.pelnetro.bigapp.component.accomponentitemsnapshot.dto;

import java.util.List;

/**
 * 站点地区树
 */
public class AreaTreeDTO {
    private Config config;
    private List<AreaTreeDTO> children;

    public Config getConfig() {
        return config;
    }

    public List<AreaTreeDTO> getChildren() {
        return children;
    }

    public static class Config {
        private String regionInfoId;
        private String name;
        /** 1 省级，2 市级，3 区县级 */
        private int levelType;

        public String getRegionInfoId() {
            return regionInfoId;
        }

        public String getName() {
            return name;
        }

        public int getLevelType() {
            return levelType;
        }
    }
}
