/*
 * Backs a ListView with a replaceable list of items of type T. Subclasses supply getView and read
 * the shared context and items fields. getCount reports zero for a null or empty list, so the view
 * shows no rows before setItems is called.
 */
package com.zaldevex.movehelper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zaldevex.movehelper.util.CollectionUtil;

import java.util.List;

public class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> items;

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        if (CollectionUtil.isEmpty(items)) return 0;
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is also used as the row id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return null;
    }

}
