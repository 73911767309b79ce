package com.pelnetro.bigapp.component.accomponentitemgovservice.fragment;

import com.pelnetro.bigapp.component.accomponentitemfavorite.activity.ArticleFavoriteListFragment;
import com.pelnetro.bigapp.component.accomponentitemfavorite.dto.SocialFavoriteResourceTypeEnum;

/**
 * 我的收藏中的办事指南
 */
public class ServiceGuideFavoriteFragment extends ArticleFavoriteListFragment {

    public static ServiceGuideFavoriteFragment createNew() {
        return new ServiceGuideFavoriteFragment();
    }

    @Override
    protected String getResourceType() {
        return SocialFavoriteResourceTypeEnum.SERVICE_GUIDE.getCode();
    }
}
