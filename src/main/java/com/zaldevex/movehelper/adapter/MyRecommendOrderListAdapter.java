/*
 * Shows the staff member's recommended orders, one row per RecommendOrder, filling product name,
 * order time, move time and move-out address. Rows are recycled through a tagged ViewHolder, and
 * the whole list is handed in through setOrders.
 */
package com.zaldevex.movehelper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.model.RecommendOrder;
import com.zaldevex.movehelper.util.CollectionUtil;
import com.zaldevex.movehelper.util.DateUtil;

import java.util.List;

/**
 * 我的推荐管家列表
 */
public class MyRecommendOrderListAdapter extends BaseAdapter {
    /**
     * May be null until setOrders is called; getCount treats null like empty.
     */
    private List<RecommendOrder> orders;
    private Context context;

    public MyRecommendOrderListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only stores the reference; the view refreshes when notifyDataSetChanged is called on this
     * adapter.
     */
    public void setOrders(List<RecommendOrder> orders) {
        this.orders = orders;
    }

    @Override
    public int getCount() {
        // A null or empty list reports 0 rows, so no row is requested from it.
        return CollectionUtil.isEmpty(orders) ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns no item here and a fixed id of 0 below for every position, so item lookups and
        // ids from the list view carry no order data.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.item_myrecommend_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RecommendOrder order = orders.get(position);
        // Order time and move time both use the pattern MM/dd(EE) HH:mm, giving month/day, weekday
        // and hour:minute.
        holder.mItemRecommendListTvOrderTime.setText(DateUtil.formatWithPattern(order.createTime, "MM/dd(EE) HH:mm"));//下单时间
        holder.mItemRecommendListTvMoveTime.setText(DateUtil.formatWithPattern(order.planStartTime, "MM/dd(EE) HH:mm"));//搬家时间
        holder.mItemRecommendListTvMoveOutAddress.setText(order.orderStartAddress);//搬出地址
        holder.mItemRecommendListTvProductName.setText(order.productName);//产品名称
        return convertView;
    }

    static class ViewHolder {

        @BindView(R.id.item_recommendList_tv_productName)
        TextView mItemRecommendListTvProductName;
        @BindView(R.id.item_recommendList_tv_orderStatus)
        TextView mItemRecommendListTvOrderStatus;
        @BindView(R.id.item_recommendList_tv_orderTime)
        TextView mItemRecommendListTvOrderTime;
        @BindView(R.id.item_recommendList_tv_moveTime)
        TextView mItemRecommendListTvMoveTime;
        @BindView(R.id.item_recommendList_tv_moveOutAddress)
        TextView mItemRecommendListTvMoveOutAddress;
        @BindView(R.id.item_recommendList_tv_cancelReason)
        TextView mItemRecommendListTvCancelReason;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
