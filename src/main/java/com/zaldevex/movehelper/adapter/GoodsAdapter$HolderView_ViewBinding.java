/*
 * Fills GoodsAdapter.HolderView's three TextViews (name, price and count) from one inflated goods
 * row, and nulls them on unbind. Construction comes first, and a second unbind finds target null
 * and throws IllegalStateException.
 */
package com.zaldevex.movehelper.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldevex.movehelper.R;

public class GoodsAdapter$HolderView_ViewBinding implements Unbinder {
    private GoodsAdapter.HolderView target;

    public GoodsAdapter$HolderView_ViewBinding(GoodsAdapter.HolderView target, View source) {
        this.target = target;

        // Each required lookup throws, naming the field, if the id is missing or the view is not a
        // TextView.
        target.mItemMovingGoodsTvName = Utils.findRequiredViewAsType(source, R.id.item_movingGoods_tv_name, "field 'mItemMovingGoodsTvName'", TextView.class);
        target.mItemMovingGoodsTvPrice = Utils.findRequiredViewAsType(source, R.id.item_movingGoods_tv_price, "field 'mItemMovingGoodsTvPrice'", TextView.class);
        target.mItemMovingGoodsTvNum = Utils.findRequiredViewAsType(source, R.id.item_movingGoods_tv_num, "field 'mItemMovingGoodsTvNum'", TextView.class);
    }

    @Override
    public void unbind() {
        GoodsAdapter.HolderView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mItemMovingGoodsTvName = null;
        target.mItemMovingGoodsTvPrice = null;
        target.mItemMovingGoodsTvNum = null;
    }
}
