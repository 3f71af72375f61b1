/*
 * Renders one row per EmployeeScoreModel in a ranking list. Text fields show the item's type,
 * rate, score, full score and tips. Change indicators appear only for the "day" rank type, and a
 * fill bar is sized to the item's progress once the row has been laid out. Rows are recycled
 * through the ViewHolder kept in the view's tag, so each branch sets the visibility of every
 * indicator view.
 */
package com.zaldevex.movehelper.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.model.EmployeeScoreModel;

public class RankInfoAdapter extends BaseListAdapter<EmployeeScoreModel> {

    /**
     * Only the exact string "day" turns on the change indicators.
     */
    private String rankType;

    public RankInfoAdapter(Context mContext, String rankType) {
        super(mContext);
        this.rankType = rankType;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        if (view == null) {
            // A new row is inflated only when the list has none to reuse; the holder goes into the
            // tag so that recycled rows skip the view lookups.
            view = View.inflate(context, R.layout.item_myranklist, null);
            view.setTag(new ViewHolder(view));
        }
        final ViewHolder holder = (ViewHolder) view.getTag();
        final EmployeeScoreModel item = items.get(i);
        holder.mItemRanklistTvRateName.setText(item.getType());
        String fullScore = item.getFullScore();
        // A null or empty full score shows "-"; any other value gets the fixed prefix.
        fullScore = TextUtils.isEmpty(fullScore) ? "-" : "满分 " + fullScore;
        holder.mItemRanklistTvSumScore.setText(fullScore);
        holder.mItemRanklistTvScoreDesc.setText(item.getTips());

        holder.mItemRanklistTvRate.setText(item.getRate());
        holder.mItemRanklistTvMyScore.setText(item.getScore());

        if ("day".equals(rankType)) {
            // All three icons are hidden first and the change text is shown, so a recycled row
            // keeps no icon from the item it showed before.
            holder.mItemRanklistTvVary.setVisibility(View.VISIBLE);
            holder.mItemRanklistIvDecrease.setVisibility(View.GONE);
            holder.mItemRanklistIvIncrease.setVisibility(View.GONE);
            holder.mItemRanklistIvSteady.setVisibility(View.GONE);

            holder.mItemRanklistTvVary.setText(item.getChangeScore());
            // A changeStatus above zero shows the increase icon and green text. Exactly zero, the
            // only value left that passes >= 0, shows the steady icon and hides the change text.
            // Below zero shows the decrease icon and red text.
            if (item.getChangeStatus() > 0) {
                holder.mItemRanklistIvIncrease.setVisibility(View.VISIBLE);
                holder.mItemRanklistIvIncrease.setImageResource(R.mipmap.myrank_increase);
                holder.mItemRanklistTvVary.setTextColor(Color.parseColor("#66DD88"));
            } else if (item.getChangeStatus() >= 0) {
                holder.mItemRanklistIvSteady.setVisibility(View.VISIBLE);
                holder.mItemRanklistIvSteady.setImageResource(R.mipmap.myrank_steady);
                holder.mItemRanklistTvVary.setVisibility(View.GONE);
            } else {
                holder.mItemRanklistIvDecrease.setVisibility(View.VISIBLE);
                holder.mItemRanklistIvDecrease.setImageResource(R.mipmap.myrank_decrease);
                holder.mItemRanklistTvVary.setTextColor(Color.parseColor("#FF6262"));
            }
        } else {
            holder.mItemRanklistTvVary.setVisibility(View.GONE);
            holder.mItemRanklistIvDecrease.setVisibility(View.GONE);
            holder.mItemRanklistIvIncrease.setVisibility(View.GONE);
            holder.mItemRanklistIvSteady.setVisibility(View.GONE);
        }


        // The background width is zero until layout has run, so sizing waits for the next global
        // layout pass; the listener removes itself on its first call, so it runs once per getView.
        holder.mItemRanklistViewBg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                holder.mItemRanklistViewBg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                double bgWidth = holder.mItemRanklistViewBg.getWidth();//获取布局宽度
                try {
                    // The fill takes the progress as a percentage of the background width: a
                    // 400-pixel background and progress 75 give 300 pixels, and the result is
                    // truncated to int.
                    double width = bgWidth * item.getProgressBar() / 100;
                    ViewGroup.LayoutParams params = holder.mItemRanklistViewRate.getLayoutParams();
                    params.width = (int) width;
                    holder.mItemRanklistViewRate.setLayoutParams(params);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    // If reading the progress throws NumberFormatException, the fill bar is hidden
                    // instead of resized.
                    holder.mItemRanklistViewRate.setVisibility(View.GONE);
                }
            }
        });

        return view;
    }

    static class ViewHolder {

        @BindView(R.id.item_ranklist_tv_rate)
        TextView mItemRanklistTvRate;
        @BindView(R.id.item_ranklist_tv_rateName)
        TextView mItemRanklistTvRateName;
        @BindView(R.id.item_ranklist_tv_myScore)
        TextView mItemRanklistTvMyScore;
        @BindView(R.id.item_ranklist_tv_sumScore)
        TextView mItemRanklistTvSumScore;
        @BindView(R.id.item_ranklist_tv_scoreDesc)
        TextView mItemRanklistTvScoreDesc;
        @BindView(R.id.item_ranklist_tv_vary)
        TextView mItemRanklistTvVary;
        @BindView(R.id.item_ranklist_view_bg)
        View mItemRanklistViewBg;
        @BindView(R.id.item_ranklist_view_rate)
        View mItemRanklistViewRate;
        @BindView(R.id.item_ranklist_iv_decrease)
        ImageView mItemRanklistIvDecrease;
        @BindView(R.id.item_ranklist_iv_increase)
        ImageView mItemRanklistIvIncrease;
        @BindView(R.id.item_ranklist_iv_steady)
        ImageView mItemRanklistIvSteady;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }


}
