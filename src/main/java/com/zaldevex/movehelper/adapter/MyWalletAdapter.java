/*
 * Flattens a list of daily income groups into one row list for a ListView, putting a date title
 * row before each non-empty day and that day's order rows after it. setItems builds the flat list,
 * getCount and getItemViewType read it, and getView inflates and fills a title or content layout
 * to match the type. Tapping a content row loads that order into one shared detail dialog and
 * shows it.
 */
package com.zaldevex.movehelper.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.model.DailyIncomeModel;
import com.zaldevex.movehelper.model.IncomeOrderInfoModel;
import com.zaldevex.movehelper.util.CollectionUtil;
import com.zaldevex.movehelper.widget.IncomeDetailDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的钱包
 */
public class MyWalletAdapter extends BaseListAdapter<DailyIncomeModel> {
    /**
     * One dialog instance is reused for every tap; field initializers run after super(context)
     * returns.
     */
    private final IncomeDetailDialog detailDialog = new IncomeDetailDialog(context);
    /**
     * Flat row list: title entries carry only a date string, content entries are the day's orders;
     * null until setItems receives a non-null list.
     */
    private List<IncomeOrderInfoModel> orderInfos;

    public MyWalletAdapter(Context context) {
        super(context);
    }

    @Override
    public void setItems(List<DailyIncomeModel> items) {
        super.setItems(items);
        // A null list leaves the row list as it was.
        if (items != null) {
            orderInfos = new ArrayList<>();
            for (DailyIncomeModel item : items) {
                List<IncomeOrderInfoModel> value = item.getValue();
                // Days with a null or empty order list get no title row, so no empty headings
                // appear. Example: days d1 with [A, B] and d2 with [] yield [title d1, A, B].
                if (!CollectionUtil.isEmpty(value)) {
                    // 每天的收入前插入一条日期标题
                    IncomeOrderInfoModel info = new IncomeOrderInfoModel();
                    info.setDateStr(item.getKey());
                    orderInfos.add(info);
                    // Stamping each order with its day's key lets getItemViewType find day
                    // boundaries by comparing neighbours.
                    for (IncomeOrderInfoModel orderInfoModel : value) {
                        orderInfoModel.setDateStr(item.getKey());
                    }

                    orderInfos.addAll(value);
                }
            }
        }
    }

    @Override
    public int getViewTypeCount() {
        // Two layouts, title and content, so the ListView only hands back a recycled view of the
        // same kind.
        return 2;
    }

    @Override
    public int getCount() {
        return orderInfos == null ? 0 : orderInfos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 is always a title. Otherwise a row whose date equals its predecessor's is content,
        // else it starts a new day: [title d1, A, B, title d2, C] gives types 0, 1, 1, 0, 1.
        if (position == 0) {
            return 0;
        }
        IncomeOrderInfoModel item = orderInfos.get(position);
        IncomeOrderInfoModel preItem = orderInfos.get(position - 1);
        if (item.getDateStr().equals(preItem.getDateStr())) {
            return 1;
        }
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int itemViewType = getItemViewType(position);
        final IncomeOrderInfoModel item = orderInfos.get(position);
        if (itemViewType == 0) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_mywallet_date, null);
                convertView.setTag(new TitleViewHolder(convertView));
            }
            TitleViewHolder holder = (TitleViewHolder) convertView.getTag();
            holder.mItemMywalletTvDate.setText(item.getDateStr());
        } else {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_mywallet_content, null);
                convertView.setTag(new ContentViewHolder(convertView));
            }
            ContentViewHolder holder = (ContentViewHolder) convertView.getTag();
            holder.mItemMywalletTvMoveoutAddress.setText(item.getStartAddress());
            holder.mItemMywalletTvMoveinAddress.setText(item.getEndAddress());
            holder.mItemMywalletTvIncome.setText("+ ¥" + item.getAllAmount());
            // The divider is hidden on the final row only.
            holder.mItemMywalletContentBottomLine.setVisibility(position == orderInfos.size() - 1 ? View.GONE : View.VISIBLE);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Reads the row at click time through the captured position, so the dialog
                    // shows that row's order.
                    detailDialog.setOrderInfo(orderInfos.get(position));
                    if (!(detailDialog instanceof Dialog)) {
                        detailDialog.show();
                        return;
                    }
                    VdsAgent.showDialog((Dialog) detailDialog);
                }
            });

        }
        return convertView;
    }


    static class TitleViewHolder {
        @BindView(R.id.item_mywallet_tv_date)
        TextView mItemMywalletTvDate;
        @BindView(R.id.item_mywallet_bottomLine)
        View mItemMywalletBottomLine;

        TitleViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class ContentViewHolder {
        @BindView(R.id.item_mywallet_tv_moveoutAddress)
        TextView mItemMywalletTvMoveoutAddress;
        @BindView(R.id.item_mywallet_tv_moveinAddress)
        TextView mItemMywalletTvMoveinAddress;
        @BindView(R.id.item_mywallet_ll_moveinAddress)
        LinearLayout mItemMywalletLlMoveinAddress;
        @BindView(R.id.item_mywallet_tv_income)
        TextView mItemMywalletTvIncome;
        @BindView(R.id.item_mywallet_content_bottomLine)
        View mItemMywalletContentBottomLine;

        ContentViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
