/*
 * Lists cart items for checkout, each with name, price, quantity, a selection check box and plus
 * and minus buttons. The adapter keeps no selection or quantity logic of its own. Check changes
 * and button taps go to the listener with the row position, and the caller writes the result back.
 * For quantities it does so through notifyQuantity, which updates the element and redraws that
 * row. Until setmListener is called, taps and check changes are ignored, and setData replaces the
 * list by reference.
 */
package com.selrira.rongyigoumanager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.model.PoBuyCarEntity;

import java.math.BigDecimal;
import java.util.List;

public class PlaceOrderCheckAdapter extends RecyclerView.Adapter<PlaceOrderCheckAdapter.IHolder> {
    Context mContext;
    /**
     * Null until setData is called. getItemCount treats null as an empty list, but notifyQuantity
     * needs the list to be set.
     */
    List<PoBuyCarEntity.DataBean.TenantsBean.CartItemsBean> data;

    public void setmListener(OnPoRvCheckPopListener mListener) {
        this.mListener = mListener;
    }

    private OnPoRvCheckPopListener mListener;

    public PlaceOrderCheckAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(List<PoBuyCarEntity.DataBean.TenantsBean.CartItemsBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public IHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_place_order_check, null);
        IHolder holder = new IHolder(rootView);
        return holder;
    }

    /**
     * Changes the element inside the held list, so the caller's list sees the new quantity too.
     * Only this row is then rebound.
     */
    public void notifyQuantity(int index, BigDecimal quantity) {
        data.get(index).setQuantity(quantity);
        notifyItemChanged(index);
    }

    @Override
    public void onBindViewHolder(IHolder holder, final int position) {
        // Quantity is shown truncated to an int, so a BigDecimal of 2.50 displays as 2. Price goes
        // through doubleValue and appears after the currency sign and a space.
        int count = data.get(position).getQuantity().intValue();
        holder.tvShopName.setText(data.get(position).getFullName());
        holder.tvPrice.setText("￥ " + data.get(position).getPrice().doubleValue());
        holder.tvQuantity.setText("" + count);
        // The check state always comes from the item's selected flag. The recycled row's old
        // listener is removed first so that setting the state reports nothing.
        holder.cbChoose.setOnCheckedChangeListener(null);
        holder.cbChoose.setChecked(data.get(position).isSelected());
        holder.cbChoose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mListener != null) {
                    // Runs only for user changes, because the bind-time setChecked above happens
                    // before this listener is attached.
                    mListener.chageItemSelect(position, isChecked);
                }
            }
        });
        holder.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // true means the plus button and false the minus button. The adapter puts no
                    // bound on the quantity itself.
                    mListener.chageItemQuantity(true, position);
                }
            }
        });
        holder.ivJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.chageItemQuantity(false, position);
                }
            }
        });
        // There is no null check before loading. Glide's fallback drawable covers a null
        // thumbnail, error covers a failed load, and placeholder shows while loading.
        Glide.with(mContext)
                .load(data.get(position).getThumbnail())
                .error(R.drawable.no_picture)
                .placeholder(R.drawable.no_picture)
                .fallback(R.drawable.no_picture)
                .into(holder.ivCheck);

    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    class IHolder extends RecyclerView.ViewHolder {
        TextView tvPrice, tvShopName, tvQuantity;
        CheckBox cbChoose;
        ImageView ivAdd, ivJian, ivCheck;

        IHolder(View itemView) {
            super(itemView);
            tvPrice = (TextView) itemView.findViewById(R.id.item_tv_shop_price_check);
            tvShopName = (TextView) itemView.findViewById(R.id.item_tv_shop_name_check);
            tvQuantity = (TextView) itemView.findViewById(R.id.tv_quantity_check);
            cbChoose = (CheckBox) itemView.findViewById(R.id.cb_choose_check);
            ivAdd = (ImageView) itemView.findViewById(R.id.iv_add_check);
            ivJian = (ImageView) itemView.findViewById(R.id.iv_jian_check);
            ivCheck = (ImageView) itemView.findViewById(R.id.iv_img_check_po);
        }
    }

    public interface OnPoRvCheckPopListener {
        void chageItemSelect(int index, boolean select);

        void chageItemQuantity(boolean isAdd, int position);
    }
}
