/*
 * Sizes a ListView to fit all its rows at once by measuring every row the adapter produces.
 */
package com.zaldevex.movehelper.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 列表高度
 */
public class ListViewUtil {

    /**
     * 把列表的高度设为各行高度与分隔线之和，放在 ScrollView 中时可以显示全部行
     */
    public static void setListViewHeightByChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        int totalHeight = 0;
        for (int i = 0; i < count; i++) {
            View item = adapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height. Each
            // row is built fresh, with no convertView.
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, so three 100px rows with a 2px divider give 300 + 2 * 2
        // = 304. An empty adapter gives 0.
        params.height = totalHeight + (count > 0 ? listView.getDividerHeight() * (count - 1) : 0);
        listView.setLayoutParams(params);
    }
}
