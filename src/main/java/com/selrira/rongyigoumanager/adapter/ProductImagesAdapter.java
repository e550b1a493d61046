/*
 * Fills a grid of product images. Each cell shows either an image with a delete button or, when
 * its entity has no image source at all, an add icon. Taps on the image and on the delete button
 * go to the listener with the cell position, and the adapter itself only draws and reports. Cells
 * are sized to a quarter of the screen width after a margin.
 */
package com.selrira.rongyigoumanager.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selrira.album.utils.DensityUtil;
import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.activity.BaseActivity;
import com.selrira.rongyigoumanager.model.ProductImagesEntity;
import com.selrira.rongyigoumanager.util.Utils;
import com.selrira.rongyigoumanager.view.xlistview.BaseListAdapter;

/**
 * 图片采集
 */
public class ProductImagesAdapter extends BaseListAdapter<ProductImagesEntity> {

    private BaseActivity activity;
    private CheckImageListener listener;

    public ProductImagesAdapter(Context context, CheckImageListener listener) {
        super(context);
        this.listener = listener;
        // The context must be a BaseActivity, or this cast throws ClassCastException when the
        // adapter is built.
        this.activity = (BaseActivity) context;
    }

    @Override
    public void bindView(final int position, View convertView, ProductImagesEntity items) {

        Holder h = findViewHolder(convertView, R.layout.goods_editor_grid_item, Holder.class);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) h.relative_item.getLayoutParams();
        // Height is the screen width minus 25dp in pixels, divided by 4 with integer division. On
        // a 1080 px screen where 25dp is 75 px, that gives 1005 / 4 = 251.
        params.height = (DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 25)) / 4;
        h.relative_item.setLayoutParams(params);
        if (TextUtils.isEmpty(items.getLocalFile()) && TextUtils.isEmpty(items.getSource())
                && TextUtils.isEmpty(items.getThumbnail())
                && TextUtils.isEmpty(items.getLarge()) && TextUtils.isEmpty(items.getMedium())) {
            h.img_good.setImageResource(R.mipmap.add2);
            h.img_del.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(items.getLocalFile())) {
                Utils.loadImage(context, "file://" + items.getLocalFile(), h.img_good);
            } else {
                String imgUrl = "";
                // Each later check overwrites the earlier one, so precedence runs thumbnail first,
                // then source, then medium, then large.
                if (!TextUtils.isEmpty(items.getLarge())) {
                    imgUrl = items.getLarge();
                }
                if (!TextUtils.isEmpty(items.getMedium())) {
                    imgUrl = items.getMedium();
                }
                if (!TextUtils.isEmpty(items.getSource())) {
                    imgUrl = items.getSource();
                }
                if (!TextUtils.isEmpty(items.getThumbnail())) {
                    imgUrl = items.getThumbnail();
                }

                Utils.loadImage(context, imgUrl, h.img_good);
            }
            h.img_del.setVisibility(View.VISIBLE);
        }
        h.img_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so the constructor must receive a
                // non-null one.
                listener.selectPhoto(position);
            }
        });
        h.img_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.delPhoto(position);
            }
        });
    }

    public static class Holder {
        ImageView img_good, img_del;
        RelativeLayout relative_item;
    }

    public interface CheckImageListener {
        void selectPhoto(int index);

        void delPhoto(int index);
    }

}
