/*
 * Shows short messages as rows with a title and content text taken from each ShortMessageModel,
 * reusing recycled rows through the ViewHolder stored in the view's tag.
 */
package com.zaldevex.movehelper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.model.ShortMessageModel;

public class ShortMsgAdapter extends BaseListAdapter<ShortMessageModel> {
    /**
     * Shared by all rows; each getView overwrites it with the holder of the row it is binding.
     */
    ViewHolder holder = null;
    public ShortMsgAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        if (view == null) {
            view = View.inflate(context, R.layout.item_shortmessage, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        // Read back from the tag every time, so a recycled row uses its own holder rather than the
        // one left in the field.
        holder = (ViewHolder) view.getTag();
        ShortMessageModel item = items.get(i);

        String title = item.getTitle();
        String content = item.getContent();
        holder.mShortMsgTvTitle.setText(title);
        holder.mShortMsgTvContent.setText(content);

        return view;
    }


    static class ViewHolder {
        @BindView(R.id.shortMsg_tv_title)
        TextView mShortMsgTvTitle;
        @BindView(R.id.shortMsg_tv_content)
        TextView mShortMsgTvContent;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
