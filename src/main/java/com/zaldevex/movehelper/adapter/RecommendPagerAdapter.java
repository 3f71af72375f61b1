/*
 * Feeds a list of RecommendInfoFragment pages to a FragmentPagerAdapter by position. fragments
 * starts null, so setFragments must run before the pager asks for the count or an item.
 */
package com.zaldevex.movehelper.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zaldevex.movehelper.fragment.RecommendInfoFragment;

import java.util.ArrayList;

public class RecommendPagerAdapter extends FragmentPagerAdapter {
    ArrayList<RecommendInfoFragment> fragments;

    public RecommendPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // Both branches give size(), so for example 3 fragments gives 3 and an empty list gives 0.
        return fragments.size() > 0 ? fragments.size() : 0;
    }

    /**
     * This stores the reference without notifying the pager. A caller that changes the pages after
     * the adapter is attached must call notifyDataSetChanged.
     */
    public void setFragments(ArrayList<RecommendInfoFragment> list) {
        this.fragments = list;
    }
}
