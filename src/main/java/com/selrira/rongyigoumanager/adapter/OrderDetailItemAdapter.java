/*
 * Binds the line items of one order into list rows. getView reuses a recycled row through the
 * ViewHolder kept in its tag, then fills in the name, thumbnail, selling price, a struck-through
 * original price, quantity, the shared tip text and the optional spec and color labels. The item
 * list and the tip string are stored as given by the constructor, and every row shows the same
 * tip.
 */
package com.selrira.rongyigoumanager.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.model.OrderDetailEntity;
import com.selrira.rongyigoumanager.util.Utils;

import java.util.List;

public class OrderDetailItemAdapter extends BaseAdapter {
    private Context mContext;
    private List<OrderDetailEntity.DataBean.OrderItemsBean> orderItems;
    /**
     * Shown unchanged on every row; it does not depend on the item.
     */
    private String desc;

    public OrderDetailItemAdapter(Context mContext, List<OrderDetailEntity.DataBean.OrderItemsBean> orderItems, String desc) {
        this.desc = desc;
        this.mContext = mContext;
        this.orderItems = orderItems;
    }

    @Override
    public int getCount() {
        return orderItems.size();
    }

    @Override
    public Object getItem(int position) {
        return orderItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the row position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Child views are looked up only when a new row is inflated; a recycled row reuses the
        // holder stored as its tag, so both branches must agree on the layout and holder type.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with no parent, so the layout params declared on the root of the XML are
            // not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.order_detail_item1_adapter, null);
            viewHolder.detailItemImg = (ImageView) convertView.findViewById(R.id.detail_item_img);
            viewHolder.detailItemDesc = (TextView) convertView.findViewById(R.id.detail_item_desc);
            viewHolder.detailItemPrice = (TextView) convertView.findViewById(R.id.detail_item_first_price);
            viewHolder.detailItemSencondPrice = (TextView) convertView.findViewById(R.id.detail_item_sencond_price);
            viewHolder.detailItemTip = (TextView) convertView.findViewById(R.id.detail_item_tip);
            viewHolder.detailItemCount = (TextView) convertView.findViewById(R.id.detail_item_count);
            viewHolder.order_item_spec = (TextView) convertView.findViewById(R.id.order_item_spec);
            viewHolder.order_item_color = (TextView) convertView.findViewById(R.id.order_item_color);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.detailItemDesc.setText(orderItems.get(position).getFullName());
        // Glide shows the no_picture drawable until the thumbnail loads.
        Glide.with(mContext).load(orderItems.get(position).getThumbnail()).placeholder(R.drawable.no_picture).into(viewHolder.detailItemImg);
        viewHolder.detailItemPrice.setText("￥" + Utils.doubleTo2Str(orderItems.get(position).getPrice().doubleValue()));
        // The original price is shown only when it differs from the selling price, compared as
        // doubles; for example, price 99 with original 129 shows both views, while 99 with 99
        // hides the second.
        if (orderItems.get(position).getPrice().doubleValue() == orderItems.get(position).getOriginalPrice().doubleValue()) {
            viewHolder.detailItemSencondPrice.setVisibility(View.GONE);

        } else {
            viewHolder.detailItemSencondPrice.setVisibility(View.VISIBLE);
            viewHolder.detailItemSencondPrice.setText("￥" + Utils.doubleTo2Str(orderItems.get(position).getOriginalPrice().doubleValue()));
        }
        viewHolder.detailItemCount.setText("x" + orderItems.get(position).getQuantity());
        viewHolder.detailItemTip.setText(desc);
        // Both labels are made visible first because a recycled row may still have one hidden from
        // an earlier item; the branches below then hide whichever is empty.
        viewHolder.order_item_spec.setVisibility(View.VISIBLE);
        viewHolder.order_item_color.setVisibility(View.VISIBLE);
        // There are four cases, based on whether spec and color are null or zero-length: with both
        // present the spec ends with a semicolon, with only one present the other view is hidden,
        // and with neither both are hidden.
        if (TextUtils.isEmpty(orderItems.get(position).getSpec()) == false && TextUtils.isEmpty(orderItems.get(position).getColor()) == false) {
            viewHolder.order_item_spec.setText("型号: " + orderItems.get(position).getSpec() + ";");
            viewHolder.order_item_color.setText("颜色: " + orderItems.get(position).getColor());
        } else if (TextUtils.isEmpty(orderItems.get(position).getSpec()) == false && TextUtils.isEmpty(orderItems.get(position).getColor()) == true) {
            viewHolder.order_item_spec.setText("型号 :" + orderItems.get(position).getSpec());
            viewHolder.order_item_color.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(orderItems.get(position).getSpec()) == true && TextUtils.isEmpty(orderItems.get(position).getColor()) == false) {
            viewHolder.order_item_spec.setVisibility(View.GONE);
            viewHolder.order_item_color.setText("颜色: " + orderItems.get(position).getColor());
        } else {
            viewHolder.order_item_spec.setVisibility(View.GONE);
            viewHolder.order_item_color.setVisibility(View.GONE);
        }
        // setFlags replaces the paint's whole flag set with strike-through plus anti-aliasing, and
        // it runs on every bind whether or not the view is visible.
        viewHolder.detailItemSencondPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        return convertView;
    }

    /**
     * Caches one row's child views so that reuse skips findViewById.
     */
    static class ViewHolder {
        ImageView detailItemImg;
        TextView detailItemDesc;
        TextView detailItemPrice;
        TextView detailItemSencondPrice;
        TextView detailItemTip;
        TextView detailItemCount;
        TextView order_item_spec;//商品条目规格
        TextView order_item_color;//商品条目颜色
    }
}
