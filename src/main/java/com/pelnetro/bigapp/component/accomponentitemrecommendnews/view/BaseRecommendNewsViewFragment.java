package com.pelnetro.bigapp.component.accomponentitemrecommendnews.view;

import com.pelnetro.bigapp.component.accomponentitemrecommendnews.dto.RecommendNewsDTO;
import com.pelnetro.common.activity.BaseFragment;

/**
 * 推荐资讯各风格页面的基类
 */
public class BaseRecommendNewsViewFragment extends BaseFragment<RecommendNewsDTO> {

    /**
     * 重新加载数据
     */
    public void updateData() {
    }

    /**
     * 所在页面显示或隐藏
     */
    public void setHidden(boolean isHidden) {
    }
}
