/*
 * Wires MovingGoodsActivity's view fields and click handling to a layout. The constructor looks up
 * each required view by id and assigns it to the activity's field. It routes clicks on the
 * add-goods row and the back icon to the activity's onClick, and unbind reverses all of this.
 */
package com.zaldevex.movehelper.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.movehelper.R;

public class MovingGoodsActivity_ViewBinding implements Unbinder {
    private MovingGoodsActivity target;

    /**
     * The required-view lookups throw if an id is missing from source, so the layout must contain
     * all three ids.
     */
    public MovingGoodsActivity_ViewBinding(MovingGoodsActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.rl_add_goods, "field 'mRlAddGoods' and method 'onClick'");
        target.mRlAddGoods = Utils.castView(view, R.id.rl_add_goods, "field 'mRlAddGoods'", RelativeLayout.class);
        // Kept so unbind can still detach the listener after the activity's own field has been
        // cleared.
        viewRlAddGoods = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLvItem = Utils.findRequiredViewAsType(source, R.id.lv_item, "field 'mLvItem'", ListView.class);
        view = Utils.findRequiredView(source, R.id.movingGoods_iv_back, "field 'mMovingGoodsIvBack' and method 'onClick'");
        target.mMovingGoodsIvBack = Utils.castView(view, R.id.movingGoods_iv_back, "field 'mMovingGoodsIvBack'", ImageView.class);
        viewMovingGoodsIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MovingGoodsActivity target = this.target;
        // A second unbind call fails here, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlAddGoods = null;
        target.mLvItem = null;
        target.mMovingGoodsIvBack = null;

        viewRlAddGoods.setOnClickListener(null);
        viewRlAddGoods = null;
        viewMovingGoodsIvBack.setOnClickListener(null);
        viewMovingGoodsIvBack = null;
    }

    private View viewRlAddGoods;
    private View viewMovingGoodsIvBack;
}
