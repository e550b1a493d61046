/*
 * Binds the posts list: each row shows the author's head image, name, formatted date, text, and a
 * grid of the post's images. The grid gets a fresh ImageAdapter on every bind. Grid taps go to the
 * registered listener as the post's position plus the tapped image's index. The list is swapped
 * through setMlist, which does not refresh the view on its own.
 */
package com.selrira.rongyigoumanager.adapter.ypadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.activity.BaseActivity;
import com.selrira.rongyigoumanager.model.info.ImagesBean;
import com.selrira.rongyigoumanager.model.info.JiaHaoShuoShuoInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Posts list of the social tab and the member page: author, date, text and an image grid whose
 * taps report (post position, image index).
 */
public class ShuoShuoListAdapter extends BaseAdapter {
    private BaseActivity mContext;
    /**
     * Replaced by the constructor's list, so the empty default only stands until construction
     * ends.
     */
    private List<JiaHaoShuoShuoInfo.DataBean> mlist = new ArrayList<>();
    private onItemGridListListener listener;

    /**
     * The mode argument is not stored.
     */
    public ShuoShuoListAdapter(BaseActivity mContext, List<JiaHaoShuoShuoInfo.DataBean> mlist, String mode) {
        this.mContext = mContext;
        this.mlist = mlist;
    }

    public interface onItemGridListListener {
        void onGridListClick(int position, int index);
    }

    public void setOnItemGridListClickListener(onItemGridListListener listener) {
        this.listener = listener;
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged to redraw.
     */
    public void setMlist(List<JiaHaoShuoShuoInfo.DataBean> mlist) {
        this.mlist = mlist;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int i) {
        return mlist.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // New rows inflate the layout and cache their views in a tag; recycled rows read the
        // cached holder back.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_shuoshuo_list, viewGroup, false);
            holder.ivHead = (ImageView) view.findViewById(R.id.iv_shuoshuo_head);
            holder.tvName = (TextView) view.findViewById(R.id.tv_shuoshuo_name);
            holder.tvTime = (TextView) view.findViewById(R.id.tv_shuoshuo_time);
            holder.tvContent = (TextView) view.findViewById(R.id.tv_shuoshuo_content);
            holder.gvImages = (GridView) view.findViewById(R.id.gv_shuoshuo_images);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        JiaHaoShuoShuoInfo.DataBean bean = mlist.get(i);
        // Loading is skipped when the post has no head image URL.
        if (bean.getHeadImg() != null) {
            Glide.with(mContext).load(bean.getHeadImg()).into(holder.ivHead);
        }
        holder.tvName.setText(bean.getName());
        // createDate must be a string of epoch milliseconds: Long.valueOf throws on anything else,
        // and the result is formatted in the device's default time zone.
        holder.tvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(Long.valueOf(bean.getCreateDate())));
        holder.tvContent.setText(bean.getContent());
        // A null image list is treated as empty, so the adapter below never sees null.
        final List<ImagesBean> images = bean.getImages() == null ? new ArrayList<ImagesBean>() : bean.getImages();
        // A post without images hides the grid entirely.
        holder.gvImages.setVisibility(images.isEmpty() ? View.GONE : View.VISIBLE);
        // A new adapter each bind, since a recycled grid would otherwise keep the previous post's
        // images.
        holder.gvImages.setAdapter(new ImageAdapter(images));
        // Set on every bind so the captured row position i matches the post now shown.
        holder.gvImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int index, long l) {
                if (listener != null) {
                    listener.onGridListClick(i, index);
                }
            }
        });
        return view;
    }

    static class ViewHolder {
        ImageView ivHead;
        TextView tvName;
        TextView tvTime;
        TextView tvContent;
        GridView gvImages;
    }

    /**
     * Inner, not static, so it can reach mContext for inflating and for Glide.
     */
    class ImageAdapter extends BaseAdapter {
        private List<ImagesBean> images;

        ImageAdapter(List<ImagesBean> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int i) {
            return images.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                // The item_shuoshuo_image root must itself be an ImageView, since the view is cast
                // directly below.
                view = LayoutInflater.from(mContext).inflate(R.layout.item_shuoshuo_image, viewGroup, false);
            }
            // Each bind reloads by URL, so a recycled cell takes the new image in place of the old
            // one.
            Glide.with(mContext).load(images.get(i).getUrl()).into((ImageView) view);
            return view;
        }
    }
}
