package com.pelnetro.bigapp.component.accomponentitemfavorite.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏各类型标签页的适配器
 */
public class SearchViewPagerAdapter extends com.pelnetro.bigapp.component.accomponentitemgovservice.activity.SearchViewPagerAdapter {

    public SearchViewPagerAdapter(List<? extends Fragment> fragments, List<String> titles, FragmentManager fm) {
        super(new ArrayList<Fragment>(fragments), titles, fm);
    }
}
