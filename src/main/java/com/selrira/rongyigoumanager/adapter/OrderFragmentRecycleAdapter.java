/*
 * Binds one order summary per row: serial number, consignee, creation time, amount with freight,
 * status text and item count. On every bind each row also gets a new nested horizontal
 * OrderFragmentImageAdapter built from the thumbnails of that order's items. Tapping the row or
 * any thumbnail opens OrderDetailActivity for that order. The type given to the constructor is
 * only forwarded in the intent, and the fragment argument decides which component starts the
 * activity.
 */
package com.selrira.rongyigoumanager.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.activity.OrderDetailActivity;
import com.selrira.rongyigoumanager.activity.OrderSearchActivity;
import com.selrira.rongyigoumanager.fragment.order.OrderFragment;
import com.selrira.rongyigoumanager.model.OrderListMainEntity;
import com.selrira.rongyigoumanager.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderFragmentRecycleAdapter extends RecyclerView.Adapter<OrderFragmentRecycleHolder> {
    private Context mContext;
    private List<OrderListMainEntity.DataBean> datas;
    /**
     * Overwritten on every bind, so it refers only to the strip of the most recently bound row.
     */
    private OrderFragmentImageAdapter adapter;
    /**
     * Forwarded to the detail screen as the type extra and not read otherwise.
     */
    private int type;
    /**
     * May be null; in that case the Context must be an OrderSearchActivity, because the click
     * handlers cast it to start the detail screen.
     */
    private OrderFragment fragment;

    public OrderFragmentRecycleAdapter(Context mContext, List<OrderListMainEntity.DataBean> datas, int type, OrderFragment fragment) {
        this.mContext = mContext;
        this.datas = datas;
        this.type = type;
        this.fragment = fragment;
    }

    /**
     * Swaps in the new list and redraws all rows; passing null shows an empty list because
     * getItemCount treats null as zero.
     */
    public void setDatas(List<OrderListMainEntity.DataBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public OrderFragmentRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        OrderFragmentRecycleHolder holder = new OrderFragmentRecycleHolder(LayoutInflater.from(mContext).inflate(R.layout.order_activity_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(OrderFragmentRecycleHolder holder, final int position) {
        holder.orderItemSnTv.setText(datas.get(position).getSn());
        holder.orderItemSjNameTv.setText(datas.get(position).getConsignee());
        // A new formatter is created per bind. The creation date must convert to a long and is
        // read as epoch milliseconds; for example, 0 formats as the start of 1970 shifted to the
        // device time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        holder.orderItemCjTimeTv.setText(sdf.format(Long.valueOf(datas.get(position).getCreate_date())));
        // Amount and freight are each converted to double and formatted by Utils.doubleTo2Str,
        // with the freight shown in parentheses after the amount.
        holder.orderItemMoneyTv.setText("￥" + Utils.doubleTo2Str(datas.get(position).getAmount().doubleValue()));
        holder.orderItemYfTv.setText("(含运费￥" + Utils.doubleTo2Str(datas.get(position).getFreight().doubleValue()) + ")");
        holder.orderItemTypeTv.setText(datas.get(position).getFinalOrderStatus().getDesc());
        // The whole row and the thumbnails both open OrderDetailActivity with request code 10.
        // When a fragment is present, the result comes back to the fragment; otherwise it comes
        // back to the search activity. Both paths send orderSn, and id is always sent as a String.
        holder.orderItemIntentLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("orderSn", datas.get(position).getSn());
                intent.putExtra("type", type);
                intent.putExtra("id", "" + datas.get(position).getId());
                if (fragment != null) {
                    fragment.startActivityForResult(intent, 10);
                } else {
                    ((OrderSearchActivity) mContext).startActivityForResult(intent, 10);
                }
            }
        });
        // Counts item entries, not the sum of their quantities.
        holder.orderItemSizeTv.setText("共" + datas.get(position).getOrderItems().size() + "件");
        List<OrderListMainEntity.DataBean.OrderItemsBean> orderItems = datas.get(position).getOrderItems();
        List<String> imgUrls = new ArrayList<>();
        // Collects one thumbnail URL per order item, in item order, for the nested strip.
        for (OrderListMainEntity.DataBean.OrderItemsBean orderItem : orderItems) {
            String thumbnail = orderItem.getThumbnail();
            imgUrls.add(thumbnail);
        }
        // The layout manager and adapter are replaced on each bind, so a recycled holder does not
        // keep the previous order's images.
        holder.list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        adapter = new OrderFragmentImageAdapter(mContext, imgUrls);
        holder.list.setAdapter(adapter);
        // Performs the same launch as the row click, so tapping a thumbnail or the row leads to
        // the same screen and result handling.
        adapter.setitemListener(new OrderFragmentImageAdapter.itemListener() {
            @Override
            public void clickList() {
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("orderSn", datas.get(position).getSn());
                intent.putExtra("type", type);
                intent.putExtra("id", "" + datas.get(position).getId());
                if (fragment != null) {
                    fragment.startActivityForResult(intent, 10);
                } else {
                    ((OrderSearchActivity) mContext).startActivityForResult(intent, 10);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns zero for a null list, so onBindViewHolder is reached only when datas holds rows.
        return datas == null ? 0 : datas.size();
    }
}
