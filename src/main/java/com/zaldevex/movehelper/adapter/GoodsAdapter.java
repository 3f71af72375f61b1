/*
 * List adapter that shows each MvServiceItem as a row with its bought item name, its unit price
 * with a ¥ sign to two decimals, and the bought quantity.
 */
package com.zaldevex.movehelper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.model.MvServiceItem;

import java.text.DecimalFormat;

public class GoodsAdapter extends BaseListAdapter<MvServiceItem> {

    public GoodsAdapter(Context context) {
        super(context);
    }

    static class HolderView {
        @BindView(R.id.item_movingGoods_tv_name)
        TextView mItemMovingGoodsTvName;
        @BindView(R.id.item_movingGoods_tv_price)
        TextView mItemMovingGoodsTvPrice;
        @BindView(R.id.item_movingGoods_tv_num)
        TextView mItemMovingGoodsTvNum;

        public HolderView(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holder;
        // Rows are recycled: a holder is created and stored in the tag only when a new row is
        // inflated.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_movinggoods, null);
            holder = new HolderView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }
        MvServiceItem item = items.get(position);
        holder.mItemMovingGoodsTvName.setText(item.getBoughtItemName());
        // Unit price is kept in hundredths and divided as a double, so 12345 shows as "¥123.45"
        // and 5 as "¥0.05". The pattern always prints two decimals and at least one integer digit.
        double money = item.getUnitPrice() / 100d;
        DecimalFormat df = new DecimalFormat("######0.00");
        holder.mItemMovingGoodsTvPrice.setText("¥" + df.format(money));
        // Quantity gets an "x " prefix; for example, 3 shows as "x 3".
        holder.mItemMovingGoodsTvNum.setText("x " + item.getActualBuyNumber());
        return convertView;
    }
}
