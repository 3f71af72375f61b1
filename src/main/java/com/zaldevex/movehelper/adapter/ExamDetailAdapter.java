/*
 * RecyclerView adapter that draws one square, numbered cell per string in items. Cells whose
 * string is "positive" get different colors from all others, and style 4 switches to another
 * palette. Each cell is one eighth of the screen width on a side, and a tap reports its position
 * to the registered OnItemClickListener. setItems and setStyle only store the value, so the caller
 * has to notify the adapter to redraw.
 */
package com.zaldevex.movehelper.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.util.CollectionUtil;
import com.zaldevex.movehelper.util.ScreenUtil;

import java.util.List;

public class ExamDetailAdapter extends RecyclerView.Adapter {

    private List<String> items;
    private Context context;
    private OnItemClickListener itemClickListener;
    private int style;

    @Override
    public int getItemCount() {
        // A null or empty list counts as zero items, so onBindViewHolder never reads a null list.
        return CollectionUtil.isEmpty(items) ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_examdetail, null);
        // Example: on a 1080-pixel-wide screen each cell is 1080 / 8 = 135 pixels square. The
        // explicit params are needed because inflating with a null parent keeps no layout params
        // from the XML root.
        int i = ScreenUtil.getScreenWidth(context) / 8;
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(i, i));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        String s = items.get(position);
        String textBgColor = "#FFFFFF";
        String textColor = "#444444";
        String unDoBgColor = "#FFFFFF";
        String doBgColor = "#FFA000";
        // Default palette: "positive" cells get an #FFA000 background with white text, and the
        // others are white with #444444 text. Style 4 gives "positive" cells a white background
        // with #444444 text, and the others #FF624F with white text.
        if (style == 4) {
            textBgColor = "#444444";
            textColor = "#FFFFFF";
            unDoBgColor = "#FF624F";
            doBgColor = "#FFFFFF";
        }
        if ("positive".equals(s)) {
            holder.mItemExamDetailTv.setBackgroundColor(Color.parseColor(doBgColor));
            holder.mItemExamDetailTv.setTextColor(Color.parseColor(textBgColor));
        } else {
            holder.mItemExamDetailTv.setBackgroundColor(Color.parseColor(unDoBgColor));
            holder.mItemExamDetailTv.setTextColor(Color.parseColor(textColor));
        }
        // Labels are one-based, so position 0 shows "1".
        holder.mItemExamDetailTv.setText(String.valueOf(position + 1));
        holder.mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (itemClickListener != null) {
                    // The position captured at bind time is reported; with no listener set, the
                    // tap is ignored.
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        itemClickListener = clickListener;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_examDetail_tv)
        TextView mItemExamDetailTv;

        @BindView(R.id.item_examDetail_rl)
        RelativeLayout mItemView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
