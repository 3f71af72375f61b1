/*
 * Supplies a ViewPager with pages taken from a list of BaseFragment instances. setFragments must
 * be called before the pager asks for a count or a page, since both read that list directly.
 */
package com.zaldevex.movehelper.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zaldevex.movehelper.base.BaseFragment;

import java.util.List;

public class FragmentListPagerAdapter<T> extends FragmentPagerAdapter {

    List<? extends BaseFragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size() > 0 ? fragments.size() : 0;
    }

    public void setFragments(List<? extends BaseFragment> fragments) {
        this.fragments = fragments;
    }

}
