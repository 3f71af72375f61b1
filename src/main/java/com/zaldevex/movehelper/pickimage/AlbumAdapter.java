/*
 * Supplies the rows of an album list, where each row shows one AlbumBean's cover thumbnail, folder
 * name and photo count. Row views are reused through an AlbumViewHolder kept in the view's tag.
 * Each bind resets the cover to a placeholder and then loads the thumbnail from a local file URI.
 */
package com.zaldevex.movehelper.pickimage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.model.AlbumBean;
import com.zaldevex.movehelper.util.FrescoUtil;

import java.util.List;

public class AlbumAdapter extends BaseAdapter {
    private Context context;
    private List<AlbumBean> albums;

    public AlbumAdapter(Context context, ListView listView) {
        this.context = context;
    }

    /**
     * Only stores the reference and never calls notifyDataSetChanged, so the list refreshes only
     * when the caller asks for it.
     */
    public void setAlbums(List<AlbumBean> albums) {
        this.albums = albums;
    }

    @Override
    public int getCount() {
        if (albums == null || albums.size() == 0) {
            return 0;
        }
        return albums.size();
    }

    @Override
    public Object getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        AlbumViewHolder holder = null;
        if (convertView == null) {
            holder = new AlbumViewHolder();
            view = View.inflate(context, R.layout.item_all_pic_pop_item, null);
            holder.count = (TextView) view.findViewById(R.id.album_count);
            holder.name = (TextView) view.findViewById(R.id.album_name);
            holder.image = (MyImageView) view.findViewById(R.id.album_image);
            view.setTag(holder);
        } else {
            view = convertView;
            // A recycled row may still show the previous album's cover, so it is reset to the
            // placeholder before the new thumbnail is requested.
            holder = (AlbumViewHolder) view.getTag();
            holder.image.setImageResource(R.mipmap.icon_no_pic);
        }
        final AlbumBean bean = (AlbumBean) getItem(position);
        // The image view's tag records which thumbnail path this row now shows.
        holder.image.setTag(bean.thumbnail);
        holder.name.setText(bean.folderName);
        // Example: an album with count 13 displays 12.
        holder.count.setText(String.valueOf(bean.count - 1));// 图片多-1，因为第一张图是图库的入口

        if (bean.thumbnail != null && !bean.thumbnail.equals("")) {
            holder.image.setController(FrescoUtil.buildDraweeController("file://" + bean.thumbnail));
        } else {
            holder.image.setImageResource(R.mipmap.icon_no_pic);
        }
        return view;
    }

    public static class AlbumViewHolder {
        public MyImageView image;
        public TextView name;
        public TextView count;
    }
}
