package com.pelnetro.bigapp.component.accomponentitemgovservice.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnetro.common.module.favorite.BaseFavoriteListFragment;

/**
 * 我的收藏中的办事指南
 */
public class ServiceGuideFavoriteFragment extends BaseFavoriteListFragment {

    public static ServiceGuideFavoriteFragment createNew() {
        return new ServiceGuideFavoriteFragment();
    }

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        showEmptyView();
        return null;
    }
}
