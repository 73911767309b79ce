package com.pelnetro.bigapp.component.accomponentitemcommonservice.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 常用服务分页：每页一个Fragment，刷新时整体替换
 */
public class ViewPagerFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mTabs;
    private String[] mTabNames;

    public ViewPagerFragmentPagerAdapter(FragmentManager fm, List<Fragment> tabs, String[] tabNames) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mTabs = tabs;
        mTabNames = tabNames;
    }

    public void setmTabs(List<Fragment> tabs) {
        mTabs = tabs;
    }

    public void setmTabNames(String[] tabNames) {
        mTabNames = tabNames;
    }

    @Override
    public Fragment getItem(int position) {
        return mTabs.get(position);
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabNames[position];
    }
}
