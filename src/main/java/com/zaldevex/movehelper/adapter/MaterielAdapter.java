/*
 * Binds the goods of a work order to list rows. The list is handed in once through the
 * constructor. getCount treats a null list as empty, and getView reuses recycled rows through a
 * ViewHolder kept in the view's tag. Each row shows name, standard, quantity and unit price.
 */
package com.zaldevex.movehelper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.model.WorkDetail;

import java.util.List;

/**
 * 工单物料列表：名称、规格、数量、单价
 */
public class MaterielAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference; if the caller changes this list it must call notifyDataSetChanged for the
     * rows to follow.
     */
    private List<WorkDetail.OrderGoodsBean> goods;

    public MaterielAdapter(Context context, List<WorkDetail.OrderGoodsBean> goods) {
        this.context = context;
        this.goods = goods;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView and getItem are never asked for a position.
        return goods == null ? 0 : goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when there is no recycled view to reuse; otherwise the holder
        // stored in its tag gives the child views without new lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_materiel, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.item_materiel_tv_name);
            holder.standard = (TextView) convertView.findViewById(R.id.item_materiel_tv_standard);
            holder.num = (TextView) convertView.findViewById(R.id.item_materiel_tv_num);
            holder.price = (TextView) convertView.findViewById(R.id.item_materiel_tv_price);
            // The holder is stored on the row so the else branch can fetch it when the row is
            // recycled.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WorkDetail.OrderGoodsBean bean = goods.get(position);
        holder.name.setText(bean.getGoodsName());
        // A null standard becomes an empty string, so a recycled row never keeps the previous
        // item's text.
        holder.standard.setText(bean.getStandard() == null ? "" : bean.getStandard());
        // For a buyNum of 3 this shows "x 3"; the price line appends 元, for example "12元" from a
        // unit price of 12.
        holder.num.setText("x " + bean.getBuyNum());
        holder.price.setText(bean.getUnitPrice() + "元");
        return convertView;
    }

    private static class ViewHolder {
        TextView name, standard, num, price;
    }
}
