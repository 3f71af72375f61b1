package com.zaldevex.movehelper.activity;

import com.zaldevex.movehelper.adapter.GoodsAdapter;
import com.zaldevex.movehelper.base.BaseActivity;
import com.zaldevex.movehelper.model.MvServiceItem;

import java.util.List;

class MovingGoodsActivity$1 extends BaseActivity.LoadingObserver<List<MvServiceItem>> {
    final MovingGoodsActivity activity;

    MovingGoodsActivity$1(MovingGoodsActivity activity) {
        // The observer is an inner class of BaseActivity, so it is bound to the activity instance
        activity.super();
        this.activity = activity;
    }

    /**
     * Every load swaps in a brand-new adapter rather than updating the old one, so each reload
     * starts the list afresh.
     */
    @Override
    public void onSuccess(List<MvServiceItem> serviceItems) {
        activity.adapter = new GoodsAdapter(activity.context);
        activity.adapter.setItems(serviceItems);
        activity.mLvItem.setAdapter(activity.adapter);
    }
}
