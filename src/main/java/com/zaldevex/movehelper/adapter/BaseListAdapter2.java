/*
 * Keeps a caller-supplied List for an Android list widget and answers the adapter's count and item
 * queries from it. setList only swaps the reference, getCount reports zero whenever
 * CollectionUtil.isEmpty judges the list empty, and getItem reads by position. getView returns
 * null and getItemId returns 0, so a subclass has to supply rows.
 */
package com.zaldevex.movehelper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zaldevex.movehelper.util.CollectionUtil;

import java.util.List;

/**
 * BaseAdapter for a List collection.
 */
public class BaseListAdapter2<T> extends BaseAdapter {

	protected List<T> list;
	protected Context context;

	public BaseListAdapter2(Context context) {
		this.context = context;
	}

	public List<T> getList() {
		return list;
	}

	/**
	 * Nothing here calls notifyDataSetChanged, so a caller that replaces the list must trigger the
	 * redraw itself.
	 */
	public void setList(List<T> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		if (CollectionUtil.isEmpty(list)) {
			return 0;
		}
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// There is no range or null check, so position must be below getCount.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup group) {
		return null;
	}

}
