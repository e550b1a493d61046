/*
 * Shows a list of orderable products, each row with stock, name, price and thumbnail, plus a
 * choose-type control whose taps go to the listener with the row position. The list is held by
 * reference: setDataBeans replaces it, addDataBeans appends to it in place, and notifySelect swaps
 * one element and redraws that row alone. onCreateViewHolder caches the child views in IHolder,
 * and onBindViewHolder fills them from the element at the same position.
 */
package com.selrira.rongyigoumanager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.model.PlaceOrderListEntity;

import java.util.List;

public class PlaceOrderAdapter extends RecyclerView.Adapter<PlaceOrderAdapter.IHolder> {
    private Context mContext;
    /**
     * May stay null when the two-argument constructor is used. getItemCount then reports zero, but
     * addDataBeans and notifySelect need a list to have been set first.
     */
    private List<PlaceOrderListEntity.DataBean> dataBeans;
    OnPlaceAdapterListener mListener;

    public PlaceOrderAdapter(Context mContext, OnPlaceAdapterListener mListener) {
        this.mContext = mContext;
        this.mListener = mListener;
    }

    public PlaceOrderAdapter(Context mContext, List<PlaceOrderListEntity.DataBean> dataBeans, OnPlaceAdapterListener mListener) {
        this.mContext = mContext;
        this.dataBeans = dataBeans;
        this.mListener = mListener;
    }

    public void setDataBeans(List<PlaceOrderListEntity.DataBean> dataBeans) {
        this.dataBeans = dataBeans;
        notifyDataSetChanged();
    }

    /**
     * Appends to the list already held, so the list passed earlier to setDataBeans or the
     * constructor grows as well.
     */
    public void addDataBeans(List<PlaceOrderListEntity.DataBean> dataBeans) {
        this.dataBeans.addAll(dataBeans);
        notifyDataSetChanged();
    }

    public void notifySelect(int index, PlaceOrderListEntity.DataBean dataBean) {
        dataBeans.set(index, dataBean);
        Log.e("tag_z", "payload");
        // A null payload makes RecyclerView run a full onBindViewHolder, for this row only.
        notifyItemChanged(index, null);
    }

    @Override
    public IHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_place_order, null);

        IHolder holder = new IHolder(rootView);
        return holder;
    }

    @Override
    public void onBindViewHolder(IHolder holder, final int position) {
        // Stock is truncated to an int for display, so 3.7 shows as 3. Price keeps its double
        // form, so 12.5 shows as 12.5.
        holder.tvCount.setText("库存：" + dataBeans.get(position).getStock().intValue());
        holder.tvShopName.setText(dataBeans.get(position).getFullName());
        holder.tvShopPrice.setText("￥" + dataBeans.get(position).getPrice().doubleValue());
        holder.tvChooseType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Reports the position captured at bind time. The listener is read on each
                    // click, so while it is null, taps are ignored.
                    mListener.onChooseTypeCiick(position);
                }
            }
        });
        try {
            String path = dataBeans.get(position).getThumbnail();
            // A null or empty path skips Glide and shows the no-picture drawable at once.
            // Otherwise Glide shows that drawable while loading, on failure, or when the model is
            // null.
            if (path == null || "".equals(path)) {
                holder.ivImg.setImageResource(R.drawable.no_picture);
            } else {
                Glide.with(mContext)
                        .load(dataBeans.get(position).getThumbnail())
                        .error(R.drawable.no_picture)
                        .placeholder(R.drawable.no_picture)
                        .fallback(R.drawable.no_picture)
                        .into(holder.ivImg);
            }
        } catch (Exception e) {
            // Any exception while reading the path or starting the load leaves the no-picture
            // drawable in the row, and the bind continues.
            holder.ivImg.setImageResource(R.drawable.no_picture);
        }

    }

    @Override
    public int getItemCount() {
        return dataBeans == null ? 0 : dataBeans.size();
    }

    class IHolder extends RecyclerView.ViewHolder {
        TextView tvChooseType, tvShopName, tvShopPrice, tvCount, tvQuantity;
        ImageView ivImg;
        RelativeLayout rlQuantity;

        IHolder(View itemView) {
            super(itemView);
            tvChooseType = (TextView) itemView.findViewById(R.id.item_tv_choose_type);
            tvShopName = (TextView) itemView.findViewById(R.id.item_tv_shop_name);
            tvShopPrice = (TextView) itemView.findViewById(R.id.item_tv_shop_price);
            tvCount = (TextView) itemView.findViewById(R.id.item_tv_shop_count);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_place_order_img);
            rlQuantity = (RelativeLayout) itemView.findViewById(R.id.rl_quantity_item_po);
            tvQuantity = (TextView) itemView.findViewById(R.id.tv_quantity_item_po);
        }
    }

    public interface OnPlaceAdapterListener {
        void onChooseTypeCiick(int position);
    }
}
