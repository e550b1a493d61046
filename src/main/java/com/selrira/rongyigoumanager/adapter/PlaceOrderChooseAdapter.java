/*
 * Shows the values of one specification as tappable labels and styles each label from two flags on
 * its element, allow and choose. Taps go to the listener by position without checking either flag.
 * The caller decides what a tap on a blocked value does, then calls notififyItem to store the
 * changed element and redraw that row.
 */
package com.selrira.rongyigoumanager.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.model.PlaceOrderDetailEntity;

import java.util.ArrayList;
import java.util.List;

public class PlaceOrderChooseAdapter extends RecyclerView.Adapter<PlaceOrderChooseAdapter.IHolder> {
    private Context mContext;
    private List<PlaceOrderDetailEntity.DataBean.SpecificationsBean.SpecificationValuesBean> data;
    private OnChoosePlaceListener mListener;

    public void setmListener(OnChoosePlaceListener mListener) {
        this.mListener = mListener;
    }

    public PlaceOrderChooseAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(List<PlaceOrderDetailEntity.DataBean.SpecificationsBean.SpecificationValuesBean> data) {
        // Whatever this creates is replaced on the next line, so after setData the field holds
        // exactly the list passed in, null included.
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public IHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_po_choose_item, null);
        IHolder holder = new IHolder(rootView);
        return holder;
    }

    /**
     * Replaces the element at position rather than changing it in place, so the caller's list,
     * being the same reference, holds the new object too.
     */
    public void notififyItem(int position, PlaceOrderDetailEntity.DataBean.SpecificationsBean.SpecificationValuesBean itemData) {
        data.set(position, itemData);
        notifyItemChanged(position);
    }

    /**
     * Context.getColor(int) exists only from API 23, which is why this bind method carries the
     * annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onBindViewHolder(IHolder holder, final int position) {
        holder.tvName.setText(data.get(position).getName());
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("tag_z", "position : " + position + "  +allow : " + data.get(position).isAllow());
                if (mListener != null) {
                    mListener.chooseItem(position);
                }
            }
        });
        // There are three looks. Not allowed gives the banned background whatever choose says.
        // Allowed and chosen gives the solid blue background with white text. Allowed and not
        // chosen gives the gray border with default text.
        if (data.get(position).isAllow()) {
            if (data.get(position).isChoose()) {
                holder.tvName.setBackgroundResource(R.drawable.bg_soild_blue);
                holder.tvName.setTextColor(mContext.getColor(R.color.white));
            } else {
                holder.tvName.setBackgroundResource(R.drawable.bg_border_conner_gray);
                holder.tvName.setTextColor(mContext.getColor(R.color.text_default));
            }
        } else {
            holder.tvName.setBackgroundResource(R.drawable.bg_choose_ban);
            holder.tvName.setTextColor(mContext.getColor(R.color.text_default));
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    class IHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        public IHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name_choose);
        }
    }

    public interface OnChoosePlaceListener {
        void chooseItem(int position);
    }
}
