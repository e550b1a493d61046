/*
 * Shows a trade's order items on the confirmation screen as read-only rows with name, spec, price,
 * quantity and thumbnail. There is no listener, so nothing in a row reacts to taps. setDataList
 * replaces the list by reference and redraws every row.
 */
package com.selrira.rongyigoumanager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.model.PoConfirmOrderEntity;

import java.util.List;

public class PoRvConfirmAdapter extends RecyclerView.Adapter<PoRvConfirmAdapter.IHolder> {
    private Context mContext;
    /**
     * Can be null through either the constructor or setDataList. getItemCount then reports zero,
     * so onBindViewHolder is never called on it.
     */
    private List<PoConfirmOrderEntity.DataBean.OrderBean.TradesBean.OrderItemsBean> dataList;

    public PoRvConfirmAdapter(Context mContext, List<PoConfirmOrderEntity.DataBean.OrderBean.TradesBean.OrderItemsBean> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    public void setDataList(List<PoConfirmOrderEntity.DataBean.OrderBean.TradesBean.OrderItemsBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public IHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_po_confirm, null);
        IHolder holder = new IHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(PoRvConfirmAdapter.IHolder holder, int position) {
        // Price is shown through doubleValue after the currency sign and a space. Quantity is
        // truncated to an int after an x, so a quantity of 3 reads x3.
        holder.tvPrice.setText("￥ " + dataList.get(position).getPrice().doubleValue());
        holder.tvCount.setText("x" + dataList.get(position).getQuantity().intValue());
        holder.tvName.setText(dataList.get(position).getFullName());
        holder.tvType.setText(dataList.get(position).getSpec());
        // With no fallback set, Glide shows the error drawable for a null thumbnail. The mipmap
        // no_picture appears while loading and on failure.
        Glide.with(mContext)
                .load(dataList.get(position).getThumbnail())
                .error(R.mipmap.no_picture)
                .placeholder(R.mipmap.no_picture)
                .into(holder.ivImg);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    class IHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvPrice, tvCount, tvType;
        ImageView ivImg;

        IHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.item_confirm_tv_shop_name);
            tvPrice = (TextView) itemView.findViewById(R.id.item_confirm_tv_shop_price);
            tvCount = (TextView) itemView.findViewById(R.id.item_confirm_tv_shop_count);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_item_confirm_img);
            tvType = (TextView) itemView.findViewById(R.id.item_confirm_tv_shop_type);
        }
    }
}
