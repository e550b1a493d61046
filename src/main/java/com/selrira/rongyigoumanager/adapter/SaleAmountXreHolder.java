/*
 * Holds the head image and six text views of one sales-amount row, looked up once per holder.
 */
package com.selrira.rongyigoumanager.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrira.rongyigoumanager.R;

/**
 * One row of SaleAmountXreAdapter.
 */
public class SaleAmountXreHolder extends RecyclerView.ViewHolder {
    ImageView saleAmountXreHeadImg;
    TextView saleAmountXreTv, saleAmountXreFxTv, saleAmountXreCjTv, saleAmountXreWcTv, saleAmountXreYjTv, saleAmountXreXseTv;

    /**
     * Every lookup targets the row's own item view, so the layout must contain all seven ids.
     */
    public SaleAmountXreHolder(View itemView) {
        super(itemView);
        saleAmountXreHeadImg = (ImageView) itemView.findViewById(R.id.sale_amount_xre_head_img);
        saleAmountXreTv = (TextView) itemView.findViewById(R.id.sale_amount_xre_tv);
        saleAmountXreFxTv = (TextView) itemView.findViewById(R.id.sale_amount_xre_fx_tv);
        saleAmountXreCjTv = (TextView) itemView.findViewById(R.id.sale_amount_xre_cj_tv);
        saleAmountXreWcTv = (TextView) itemView.findViewById(R.id.sale_amount_xre_wc_tv);
        saleAmountXreYjTv = (TextView) itemView.findViewById(R.id.sale_amount_xre_yj_tv);
        saleAmountXreXseTv = (TextView) itemView.findViewById(R.id.sale_amount_xre_xse_tv);
    }
}
