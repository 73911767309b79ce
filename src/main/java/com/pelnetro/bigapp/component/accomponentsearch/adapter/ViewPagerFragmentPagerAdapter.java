/*
 * Serves a fixed list of fragments to a ViewPager, with page titles taken from a parallel array.
 * Both destroyItem overloads are empty, so pages that leave the screen keep their fragments.
 */
package com.pelnetro.bigapp.component.accomponentsearch.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class ViewPagerFragmentPagerAdapter extends FragmentPagerAdapter{

    private String[] mTabNames;
    private List<Fragment> mTabs;

    public ViewPagerFragmentPagerAdapter(FragmentManager manager, List<Fragment> tabs, String[] mTabNames) {
        super(manager);
        this.mTabs = tabs;
        this.mTabNames = mTabNames;
    }

    @Override
    public Fragment getItem(int position) {
        // Position indexes both mTabs and mTabNames, so the names array must be at least as long
        // as the list, or getPageTitle throws.
        return mTabs.get(position);
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabNames[position];
    }

    // 不销毁页面，保留已创建的Fragment
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    /**
     * The older View-based overload is emptied in the same way.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
    }
}
