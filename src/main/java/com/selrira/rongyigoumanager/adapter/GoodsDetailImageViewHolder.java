/*
 * Holds the image and check box of one cell in the goods-detail image grid, found once when the
 * holder is made.
 */
package com.selrira.rongyigoumanager.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.selrira.rongyigoumanager.R;

/**
 * One cell of GoodsDetailImageAdapter: the image and its check box.
 */
public class GoodsDetailImageViewHolder extends RecyclerView.ViewHolder {
    ImageView goodsDetailItemImg;
    CheckBox goodsDetialItemCheck;

    public GoodsDetailImageViewHolder(View itemView) {
        super(itemView);
        // The views are looked up once per holder, so binding can skip repeated findViewById
        // calls.
        goodsDetailItemImg = (ImageView) itemView.findViewById(R.id.goods_detail_item_img);
        goodsDetialItemCheck = (CheckBox) itemView.findViewById(R.id.goods_detail_item_check);
    }
}
