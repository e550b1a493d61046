/*
 * List adapter that draws each GoodEntity as a row with its thumbnail, full name and a selected or
 * unselected marker, and toggles that entity's selected flag when the row's selection area is
 * tapped. The selection state is stored in the entities themselves, so a caller reads the choices
 * back from the same list objects. Each tap calls notifyDataSetChanged so every visible marker is
 * redrawn from the flags.
 */
package com.selrira.rongyigoumanager.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.model.GoodEntity;
import com.selrira.rongyigoumanager.util.Utils;
import com.selrira.rongyigoumanager.view.xlistview.BaseListAdapter;

public class GoodsCategoryManagerAdapter extends BaseListAdapter<GoodEntity> {
    private Context mContext;
    public GoodsCategoryManagerAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void bindView(int position, View convertView, final GoodEntity goodEntity) {
        Holder h = findViewHolder(convertView, R.layout.goods_category_manager_item, Holder.class);
        if (goodEntity.isSelected()){
            h.goods_selected.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.coupons_selected));
        }else{
            h.goods_selected.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.coupose_unselected));
        }
        Utils.loadImage(mContext,goodEntity.getThumbnail(),h.goods_image);
        h.goods_name_show.setText(goodEntity.getFullName());
        // The listener is set again on every bind, so a recycled row always toggles the entity it
        // currently shows rather than the one it showed before.
        h.goods_selected_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isSelected = goodEntity.isSelected();
                goodEntity.setSelected(!isSelected);
                notifyDataSetChanged();
            }
        });
    }

    public static class Holder{
        ImageView goods_image,goods_selected;
        TextView goods_name_show;
        LinearLayout goods_selected_layout;
    }
}
