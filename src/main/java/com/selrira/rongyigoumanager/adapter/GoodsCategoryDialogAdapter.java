/*
 * Offers a single-choice list of categories inside a dialog. Each row shows the category name, its
 * product count and a selected or unselected icon taken from the entity's isSelected flag. Tapping
 * an unselected row marks it and clears every other row, so one row stays selected after any tap.
 * The choice lives in the entities themselves, so the list's owner reads it back from the items.
 */
package com.selrira.rongyigoumanager.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.model.GoodsCategoryEntity;
import com.selrira.rongyigoumanager.view.xlistview.BaseListAdapter;

public class GoodsCategoryDialogAdapter extends BaseListAdapter<GoodsCategoryEntity> {
    private Context mContext;

    public GoodsCategoryDialogAdapter(Context context){
        super(context);
        mContext=context;
    }


    @Override
    public void bindView(final int position, View convertView, final GoodsCategoryEntity goodsCategoryEntity) {
        ViewHolder viewHolder = findViewHolder( convertView, R.layout.goods_category_dialog_item, ViewHolder.class);
        if (!TextUtils.isEmpty(goodsCategoryEntity.getName())) {
            viewHolder.goods_name.setText(goodsCategoryEntity.getName());
        } else {
            viewHolder.goods_name.setText("");
        }
        viewHolder.goods_quantity.setText("共" + goodsCategoryEntity.getProducts() + "件商品");
        // The icon follows the flag, so a reused row always shows the state of its current entity.
        final boolean isSelected=goodsCategoryEntity.isSelected();
        if (isSelected) {
            viewHolder.goods_selected.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.coupons_selected));
        } else {
            viewHolder.goods_selected.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.coupose_unselected));
        }

        viewHolder.goods_dialog_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean isSelected=goodsCategoryEntity.isSelected();

                // Tapping a row that is already selected does nothing, so a selection cannot be
                // cleared by tapping it.
                if(!isSelected){
                    // With rows 0 to 2 and row 1 selected, tapping row 2 sets row 2 true, sets
                    // rows 0 and 1 false, and redraws once.
                    goodsCategoryEntity.setSelected(true);
                    // 设置其他商品分类为未选中
                    for(int i  = 0;i<getCount();++i){
                        if(i != position){
                            getItem(i).setSelected(false);
                        }
                    }
                    notifyDataSetChanged();
                }
            }
        });

    }

    public static class ViewHolder {
        ImageView goods_selected;
        TextView goods_name;
        TextView goods_quantity;
        RelativeLayout goods_dialog_item;
    }

}
