/*
 * Binds one alliance merchant per row: logo, name and address, with the no_picture image as the
 * logo fallback.
 */
package com.selrira.rongyigoumanager.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.model.ShareStore;
import com.selrira.rongyigoumanager.util.Utils;
import com.selrira.rongyigoumanager.view.xlistview.BaseListAdapter;

/**
 * Alliance merchants: logo, name and address.
 */
public class ShareStoreAdapter extends BaseListAdapter<ShareStore> {

    /**
     * Only the context is passed on; the fromChat flag is not kept.
     */
    public ShareStoreAdapter(Context context, boolean fromChat) {
        super(context);
    }

    @Override
    public void bindView(int position, View convertView, ShareStore item) {
        // Reuses the holder tied to the row view, filling it from item_share_store when needed.
        Holder h = findViewHolder(convertView, R.layout.item_share_store, Holder.class);
        Utils.loadImage(context, item.getLogo(), h.share_store_logo, R.mipmap.no_picture);
        h.share_store_name.setText(item.getName());
        h.share_store_address.setText(item.getAddress());
    }

    public static class Holder {
        ImageView share_store_logo;
        TextView share_store_name;
        TextView share_store_address;
    }
}
