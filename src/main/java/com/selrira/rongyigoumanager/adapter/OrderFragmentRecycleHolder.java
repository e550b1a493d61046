/*
 * Holds the views of one order row for OrderFragmentRecycleAdapter. Its package-private fields are
 * annotated with layout ids, and ButterKnife.bind fills them through
 * OrderFragmentRecycleHolder$$ViewBinder while the holder is being constructed.
 */
package com.selrira.rongyigoumanager.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrira.rongyigoumanager.R;

class OrderFragmentRecycleHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.order_item_sn_tv)
    TextView orderItemSnTv;
    @BindView(R.id.order_item_type_tv)
    TextView orderItemTypeTv;
    @BindView(R.id.order_item_sj_name_tv)
    TextView orderItemSjNameTv;
    @BindView(R.id.order_item_cj_time_tv)
    TextView orderItemCjTimeTv;
    @BindView(R.id.order_item_money_tv)
    TextView orderItemMoneyTv;
    @BindView(R.id.order_item_yf_tv)
    TextView orderItemYfTv;
    @BindView(R.id.img_list)
    RecyclerView list;
    @BindView(R.id.order_item_intent_ll)
    LinearLayout orderItemIntentLl;
    @BindView(R.id.order_item_size_tv)
    TextView orderItemSizeTv;

    public OrderFragmentRecycleHolder(View itemView) {
        super(itemView);
        // Runs in the constructor so every field is set before onBindViewHolder reads it.
        ButterKnife.bind(this, itemView);
    }
}
