/*
 * RecyclerView adapter for the after-sale order list. Each row shows the order number, customer
 * name, phone, reason, amount, item count and a horizontal strip of item thumbnails. A status code
 * given at construction becomes one fixed label shown on every row. Tapping a row opens
 * OrderAfterDetailActivity and passes that label and the order id. setDatas swaps in a new data
 * list and redraws everything.
 */
package com.selrira.rongyigoumanager.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.activity.OrderAfterDetailActivity;
import com.selrira.rongyigoumanager.model.OrderAfterSaleListEntity;
import com.selrira.rongyigoumanager.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class OrderAfterSaleFragmentAda extends RecyclerView.Adapter<OrderAfterSaleFragmentAda.IHolder> {

    private List<OrderAfterSaleListEntity.DataBean> dataBeans;
    private Context mContext;
    private OrderFragmentImageAdapter adapter;

    /**
     * Only codes 0, 1 and 2 choose a label. Any other code leaves iStatus null, so the type field
     * shows no text and the detail screen receives a null "status" extra.
     */
    public OrderAfterSaleFragmentAda(Context mContext, List<OrderAfterSaleListEntity.DataBean> datas, int status) {
        this.mContext = mContext;
        this.dataBeans = datas;
        switch (status) {
            case 0:
                iStatus = "退单中";
                break;
            case 1:
                iStatus = "已完成";
                break;
            case 2:
                iStatus = "已取消";
                break;
        }
    }

    /**
     * Set once in the constructor and used for every row, so all rows of one adapter show the same
     * status.
     */
    private String iStatus;

    /**
     * Replaces the backing list and redraws all rows. Passing null is allowed, since getItemCount
     * then returns 0.
     */
    public void setDatas(List<OrderAfterSaleListEntity.DataBean> datas) {
        this.dataBeans = datas;
        notifyDataSetChanged();
    }

    @Override
    public IHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        IHolder holder = new IHolder(LayoutInflater.from(mContext).inflate(R.layout.order_after_sale_activity_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(IHolder holder, final int position) {
        holder.orderAfterItemReturnNameTv.setText(dataBeans.get(position).getUsename());
        holder.orderAfterItemSnTv.setText(dataBeans.get(position).getSn());
        holder.orderAfterItemReturnPhoneTv.setText(dataBeans.get(position).getMobile());
        holder.orderAfterItemReturnReasonTv.setText(dataBeans.get(position).getReason());
        holder.orderAfterItemTypeTv.setText(iStatus);
        holder.orderItemMoneyTv.setText("￥" + Utils.doubleTo2Str(dataBeans.get(position).getAmount()));
        holder.orderAfterItemIntentLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, OrderAfterDetailActivity.class);
                // The detail screen gets the label text, not the numeric code, and the id as a
                // String.
                intent.putExtra("status", iStatus);
                intent.putExtra("id", dataBeans.get(position).getId() + "");
                mContext.startActivity(intent);
            }
        });
        // Collects one thumbnail per returned item; the strip and the "共N件" count both come from
        // the same getReturnsItems list.
        List<String> imgs = new ArrayList<>();
        for (OrderAfterSaleListEntity.DataBean.ReturnsItemsBean returnsItem : dataBeans.get(position).getReturnsItems()) {
            imgs.add(returnsItem.getThumbnail());
        }
        holder.orderAfterItemSizeTv.setText("共" + dataBeans.get(position).getReturnsItems().size() + "件");
        // A new layout manager and image adapter are created on every bind. The field adapter
        // therefore refers only to the strip of the most recently bound row.
        holder.imgAfterList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        adapter = new OrderFragmentImageAdapter(mContext, imgs);
        holder.imgAfterList.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return dataBeans == null ? 0 : dataBeans.size();
    }

    /**
     * IHolder is an inner, non-static class. Its views are filled by the generated
     * OrderAfterSaleFragmentAda$IHolder$$ViewBinder when ButterKnife.bind runs in the constructor.
     */
    class IHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.order_after_item_sn_tv)
        TextView orderAfterItemSnTv;
        @BindView(R.id.order_after_item_type_tv)
        TextView orderAfterItemTypeTv;
        @BindView(R.id.img_after_list)
        RecyclerView imgAfterList;
        @BindView(R.id.order_after_item_size_tv)
        TextView orderAfterItemSizeTv;
        @BindView(R.id.order_after_item_return_name_tv)
        TextView orderAfterItemReturnNameTv;
        @BindView(R.id.order_after_item_return_phone_tv)
        TextView orderAfterItemReturnPhoneTv;
        @BindView(R.id.order_after_item_return_reason_tv)
        TextView orderAfterItemReturnReasonTv;
        @BindView(R.id.order_after_item_intent_ll)
        LinearLayout orderAfterItemIntentLl;
        @BindView(R.id.order_item_money_tv)
        TextView orderItemMoneyTv;

        public IHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
