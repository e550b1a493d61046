/*
 * Holds the single thumbnail view of one image-strip cell, looked up once when the holder is made.
 */
package com.selrira.rongyigoumanager.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.selrira.rongyigoumanager.R;

/**
 * One thumbnail of an order row's image strip (OrderFragmentImageAdapter).
 */
class OrderFragmentImageViewHolder extends RecyclerView.ViewHolder {
    ImageView fragmentItemImg;

    public OrderFragmentImageViewHolder(View itemView) {
        super(itemView);
        fragmentItemImg = (ImageView) itemView.findViewById(R.id.fragment_item_img);
    }
}
