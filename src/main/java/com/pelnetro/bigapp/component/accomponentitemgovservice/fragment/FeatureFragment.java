package com.pelnetro.bigapp.component.accomponentitemgovservice.fragment;

import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.GovConfigDTO;
import com.pelnetro.common.activity.BaseFragment;

/**
 * 网上办事组件实例，保存该实例的配置
 */
public class FeatureFragment extends BaseFragment<GovConfigDTO> {
}
