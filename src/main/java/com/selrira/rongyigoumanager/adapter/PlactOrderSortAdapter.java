/*
 * Shows names as a list in which each row is drawn as selected or not from its own select flag.
 * Taps go to the listener by position, and the adapter does not move the selection itself. The
 * caller calls notifySelect, which sets one element's flag and rebinds only that row. To keep a
 * single row selected, the caller must also clear the old row with its own notifySelect call.
 */
package com.selrira.rongyigoumanager.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.model.PoSortEntity;

import java.util.List;

public class PlactOrderSortAdapter extends RecyclerView.Adapter<PlactOrderSortAdapter.IHolder> {
    private Context mContext;
    List<PoSortEntity.DataBean> data;

    OnPoSortAdapterListener mListener;

    public PlactOrderSortAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Changes the element in place, so the list passed to setData changes as well. setData must
     * already have been called with a non-null list.
     */
    public void notifySelect(int position, boolean select) {
        data.get(position).setSelect(select);
        notifyItemChanged(position);
    }

    public void setmListener(OnPoSortAdapterListener mListener) {
        this.mListener = mListener;
    }

    public void setData(List<PoSortEntity.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public IHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_po_sort, null);
        IHolder holder = new IHolder(rootView);
        return holder;
    }

    @Override
    public void onBindViewHolder(IHolder holder, final int position) {
        holder.tvSort.setText(data.get(position).getName());
        // Selected rows get dark text on a light gray background, and others get lighter gray text
        // on white. Both branches set both colors, so a recycled row never keeps its previous
        // look.
        if (data.get(position).isSelect()) {
            holder.tvSort.setTextColor(Color.parseColor("#333333"));
            holder.llSort.setBackgroundColor(Color.parseColor("#e1e1e1"));
        } else {
            holder.tvSort.setTextColor(Color.parseColor("#777777"));
            holder.llSort.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        holder.tvSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickItem(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    class IHolder extends RecyclerView.ViewHolder {
        TextView tvSort;
        LinearLayout llSort;

        public IHolder(View itemView) {
            super(itemView);
            tvSort = (TextView) itemView.findViewById(R.id.tv_sort_item);
            llSort = (LinearLayout) itemView.findViewById(R.id.ll_sort_item);
        }
    }

    public interface OnPoSortAdapterListener {
        void onClickItem(int position);
    }
}
