/*
 * Lists plain strings as numbered lines, one per entry in the inherited items, reusing row views
 * through a tagged ViewHolder.
 */
package com.zaldevex.movehelper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldevex.movehelper.R;

public class MyRankDescAdapter extends BaseListAdapter<String> {


    public MyRankDescAdapter(Context paramContext) {
        super(paramContext);
    }

    @Override
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        // Only a freshly inflated row gets a holder, so a recycled paramView must come from this
        // adapter for the tag cast below to hold.
        if (paramView == null) {
            paramView = View.inflate(context, R.layout.item_myrank_desc, null);
            paramView.setTag(new ViewHolder(paramView));
        }
        ViewHolder viewHolder = (ViewHolder) paramView.getTag();
        // paramInt + 1 is added before string concatenation, so position 0 shows "1、" and position
        // 9 shows "10、".
        viewHolder.mItemMyRankDescTvNum.setText(paramInt + 1 + "、");
        String data = items.get(paramInt);
        viewHolder.mItemMyRankDescTvText.setText(data);
        return paramView;
    }


    static class ViewHolder {

        @BindView(R.id.item_myRankDesc_tv_num)
        TextView mItemMyRankDescTvNum;
        @BindView(R.id.item_myRankDesc_tv_text)
        TextView mItemMyRankDescTvText;

        public ViewHolder(View paramView) {
            ButterKnife.bind(this, paramView);
        }
    }


}
