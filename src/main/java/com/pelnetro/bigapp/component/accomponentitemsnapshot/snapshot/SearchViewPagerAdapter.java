package com.pelnetro.bigapp.component.accomponentitemsnapshot.snapshot;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 随手拍话题页
 */
public class SearchViewPagerAdapter extends FragmentPagerAdapter {
    private final List<SnapshotListFragment> fragments;
    private final List<String> titles;

    public SearchViewPagerAdapter(List<SnapshotListFragment> fragments, List<String> titles, FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
