/*
 * Pages MyRankFragment instances; it only fixes FragmentListPagerAdapter's type and passes the
 * FragmentManager on.
 */
package com.zaldevex.movehelper.adapter;

import android.support.v4.app.FragmentManager;

import com.zaldevex.movehelper.fragment.MyRankFragment;

public class RankFragmentAdapter extends FragmentListPagerAdapter<MyRankFragment> {

	public RankFragmentAdapter(FragmentManager fragmentManager) {
		super(fragmentManager);
	}
}
