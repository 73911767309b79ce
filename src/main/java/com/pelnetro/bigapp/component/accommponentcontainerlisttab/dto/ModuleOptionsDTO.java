package com.pelnetro.bigapp.component.accommponentcontainerlisttab.dto;

import com.pelnetro.common.dto.CommonModuleDTO;
import com.pelnetro.common.dto.ModuleDTO;
import com.pelnetro.common.dto.OptionsDTO;

import java.util.List;

/**
 * 列表容器实例配置：导航栏和从上到下排列的子组件
 */
public class ModuleOptionsDTO extends CommonModuleDTO<ModuleOptionsDTO.ListTabOptionsDTO> {

    /**
     * 子组件
     */
    private List<ModuleDTO> moduleList;

    public List<ModuleDTO> getModuleList() {
        return moduleList;
    }

    public static class ListTabOptionsDTO extends OptionsDTO {

        /**
         * 导航栏
         */
        private ComponentNavigationDTO navigationBar;

        public ComponentNavigationDTO getNavigationBar() {
            return navigationBar;
        }
    }
}
