/*
 * Shows a list of plain strings, one per row, each set as the text of a single TextView. Inflated
 * rows keep their ViewHolder in the tag, so recycled rows reuse the bound view instead of looking
 * it up again.
 */
package com.zaldevex.movehelper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldevex.movehelper.R;

public class RecommendIncomeDescAdapter extends BaseListAdapter<String> {

    public RecommendIncomeDescAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        if (view == null) {
            view = View.inflate(context, R.layout.item_recommendincome_desc, null);
            view.setTag(new ViewHolder(view));
        }
        final ViewHolder holder = (ViewHolder) view.getTag();
        // items is non-empty here, since getCount reports zero rows for a null or empty list.
        String item = items.get(i);
        holder.tv_text.setText(item);

        return view;
    }

    static class ViewHolder {

        @BindView(R.id.item_recommendIncome_tv_text)
        TextView tv_text;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
