/*
 * ListView adapter for the products of one after-sale order. Each row shows the product image,
 * name, price prefixed with ￥ and quantity prefixed with x. The same status text passed to the
 * constructor appears on every row. Row views are reused through a ViewHolder stored in the view's
 * tag.
 */
package com.selrira.rongyigoumanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.model.OrderAfterDetailEntity;

import java.util.List;

public class OrderAfterDetailItemAdapter extends BaseAdapter {

    private Context mContext;
    List<OrderAfterDetailEntity.DataBean.ProductsBean> products;
    /**
     * The same text is shown in the tip field of every row.
     */
    private String status;

    public OrderAfterDetailItemAdapter(Context mContext, List<OrderAfterDetailEntity.DataBean.ProductsBean> orderItems, String desc) {
        this.status = desc;
        this.mContext = mContext;
        this.products = orderItems;
    }

    @Override
    public int getCount() {
        // A null product list is treated as empty, so the list shows no rows instead of throwing.
        return this.products == null ? 0 : this.products.size();
    }

    @Override
    public Object getItem(int i) {
        // Throws IndexOutOfBoundsException, or NullPointerException when the list is null, for a
        // bad index.
        return this.products.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Views are inflated and looked up only for a new row; recycled rows reuse the holder
        // cached in the tag, so the findViewById calls are skipped.
        if (view == null) {
            holder = new ViewHolder();
            // Inflating with a null parent ignores the root element's layout_ attributes from the
            // item layout.
            view = LayoutInflater.from(this.mContext).inflate(R.layout.layout_order_after_detail_item, null);
            holder.detailItemImg = (ImageView) view.findViewById(R.id.order_after_detail_item_img);
            holder.detailItemDesc = (TextView) view.findViewById(R.id.order_after_detail_item_desc);
            holder.detailItemPrice = (TextView) view.findViewById(R.id.order_after_detail_item_price);
            holder.detailItemTip = (TextView) view.findViewById(R.id.order_after_detail_item_tip);
            holder.detailItemCount = (TextView) view.findViewById(R.id.order_after_detail_item_count);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.detailItemDesc.setText(products.get(i).getGodsname());
        // Glide shows the no_picture drawable while the image loads.
        Glide.with(this.mContext).load(products.get(i).getPic()).placeholder(R.drawable.no_picture).into(holder.detailItemImg);
        holder.detailItemPrice.setText("￥" + products.get(i).getPrice());
        holder.detailItemCount.setText("x" + products.get(i).getGodsamt());
        holder.detailItemTip.setText(this.status);
        return view;
    }

    static class ViewHolder {
        TextView detailItemDesc;
        ImageView detailItemImg;
        TextView detailItemPrice;
        TextView detailItemTip;
        TextView detailItemCount;
    }

}
