/*
 * Backs the photo grid of one album, where position 0 is a fixed gallery-entry tile and every
 * later position is a selectable local image. getView reuses cells through PhotoViewHolder,
 * restores each checkbox from ImageBean.isChecked and binds a fresh change listener. On a change,
 * the listener asks the SelectedCountProvider how many images are picked. A second pick is refused
 * with a toast; otherwise the new state is written back into the bean. The SelectionChangeListener
 * is notified in both cases.
 */
package com.zaldevex.movehelper.pickimage;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.model.AlbumBean;
import com.zaldevex.movehelper.model.ImageBean;
import com.zaldevex.movehelper.util.FrescoUtil;
import com.zaldevex.movehelper.util.ToastUtil;

public class PhotoAdapter extends BaseAdapter {
    private Context context;
    private AlbumBean album;
    private PickLocalPhotoActivity.SelectionChangeListener listener;
    private PickLocalPhotoActivity.SelectedCountProvider selectionCounter;

    public PhotoAdapter(Context context, PickLocalPhotoActivity.SelectedCountProvider selectionCounter) {
        this.context = context;
        this.selectionCounter = selectionCounter;
    }

    /**
     * Plays a short pop on the view: X and Y scale move together through the listed keyframes,
     * rising from 0.5 to 1.3 and settling at 1.0, all within 150 ms.
     */
    private void pulseView(View view) {
        float scales[] = new float[]{0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f, 1.1f, 1.2f, 1.3f, 1.25f, 1.2f, 1.15f, 1.1f, 1.0f};
        AnimatorSet bee = new AnimatorSet();
        bee.playTogether(ObjectAnimator.ofFloat(view, "scaleX", scales),
                ObjectAnimator.ofFloat(view, "scaleY", scales));
        bee.setDuration(150);
        bee.start();
    }

    /**
     * Changing the album refreshes the grid at once.
     */
    public void setAlbum(AlbumBean album) {
        this.album = album;
        this.notifyDataSetChanged();
    }

    public void setListener(PickLocalPhotoActivity.SelectionChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // The count comes from album.count, not from the list size, so album.sets must hold at
        // least that many entries; the entry tile at position 0 is one of them.
        if (album == null || album.count == 0) {
            return 0;
        }
        return album.count;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when no album is set, which matches getCount returning 0.
        return (album == null) ? null : album.sets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ImageBean bean = (ImageBean) getItem(position);
        View view = null;
        final PhotoViewHolder holder;
        if (convertView == null) {
            holder = new PhotoViewHolder();
            view = View.inflate(context, R.layout.item_local_pic, null);
            holder.image = (MyImageView) view.findViewById(R.id.child_image);
            holder.checkBox = (CheckBox) view.findViewById(R.id.child_checkbox);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (PhotoViewHolder) view.getTag();
            // Clears the old picture so a recycled cell never shows another photo while the new
            // one loads.
            holder.image.setImageResource(R.mipmap.icon_no_pic);
        }


        holder.image.setTag(bean.path);

        // Position 0 never gets a visible checkbox or a listener, so it cannot be selected; its
        // cell only shows the entry icon.
        if (position == 0) {
            //第一个，显示图库的入口
            holder.image.setImageResource(R.mipmap.tk_photo);
            holder.checkBox.setVisibility(View.GONE);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
            // 复用的View上旧的监听器不能响应这里的状态恢复
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(bean.isChecked ? true : false);
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                @Instrumented
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                    // With a limit of one, checking a box while one image is already chosen is
                    // refused, and the box is reset from the bean. That reset fires this listener
                    // again with false, which takes the else branch and writes false back, so the
                    // bean stays unchecked.
                    int count = selectionCounter.getSelectedCount();
                    if (count == 1 && isChecked == true) {
                        ToastUtil.showToast(context, "只能选择1张");
                        holder.checkBox.setChecked(bean.isChecked ? true : false);
                    } else {
                        if (!bean.isChecked && isChecked) {
                            pulseView(holder.checkBox);//CheckBox状态从false到true时播放动画
                        }
                        // The bean, not the view, holds the selection, so the state survives cell
                        // reuse and is what getView restores.
                        bean.isChecked = isChecked;
                    }
                    // Runs for every change, including refused ones, so setListener must be called
                    // before the user can toggle a box.
                    listener.onSelectionChanged();
                }
            });
            if (bean.path != null && !bean.path.equals("")) {
                holder.image.setController(FrescoUtil.buildDraweeController("file://" + bean.path));
            } else {
                holder.image.setImageResource(R.mipmap.icon_no_pic);
            }
        }

        return view;
    }

    public static class PhotoViewHolder {
        public MyImageView image;
        public CheckBox checkBox;
    }

}
