package com.dto;

import java.util.List;

/**
 * 底部导航配置（ACComponentTabbarContainer）
 */
public class TabbarContainerDTO {

    /**
     * 导航项
     */
    private List<SubModuleListBeanDTO> subModuleList;

    public List<SubModuleListBeanDTO> getSubModuleList() {
        return subModuleList;
    }

    public static class SubModuleListBeanDTO {

        private String moduleId;
        private String instanceId;
        private OptionsBeanDTO options;
        /**
         * 导航项页面内的组件
         */
        private List<SubModuleListBean> subModuleList;

        public String getModuleId() {
            return moduleId;
        }

        public String getInstanceId() {
            return instanceId;
        }

        public OptionsBeanDTO getOptions() {
            return options;
        }

        public List<SubModuleListBean> getSubModuleList() {
            return subModuleList;
        }

        public static class OptionsBeanDTO {
            /**
             * 标题
             */
            private String title;
            /**
             * 图标资源名
             */
            private String image;
            /**
             * 选中时的图标资源名
             */
            private String selectedImage;
            /**
             * 是否突出显示："true"/"false"
             */
            private String prominent;
            /**
             * 是否默认选中："1" 选中
             */
            private String isIndex;
            /**
             * 状态栏是否深色："true"/"false"
             */
            private String dark;

            public String getTitle() {
                return title;
            }

            public String getImage() {
                return image;
            }

            public String getSelectedImage() {
                return selectedImage;
            }

            public String getProminent() {
                return prominent;
            }

            public String getIsIndex() {
                return isIndex;
            }

            public String getDark() {
                return dark;
            }
        }

        public static class SubModuleListBean {

            private String moduleId;
            private String instanceId;
            private List<SubModuleListBean> subModuleList;

            public String getModuleId() {
                return moduleId;
            }

            public void setModuleId(String moduleId) {
                this.moduleId = moduleId;
            }

            public String getInstanceId() {
                return instanceId;
            }

            public void setInstanceId(String instanceId) {
                this.instanceId = instanceId;
            }

            public void setSubModuleList(List<SubModuleListBean> subModuleList) {
                this.subModuleList = subModuleList;
            }
        }
    }
}
