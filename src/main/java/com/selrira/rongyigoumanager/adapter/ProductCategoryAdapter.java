/*
 * Binds category entities to rows of main_category_list_item, showing only each category's name.
 */
package com.selrira.rongyigoumanager.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.model.CategoryEntity;
import com.selrira.rongyigoumanager.view.xlistview.BaseListAdapter;

public class ProductCategoryAdapter extends BaseListAdapter<CategoryEntity> {

    public ProductCategoryAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindView(int position
            , View convertView, CategoryEntity items) {
        // findViewHolder from BaseListAdapter supplies the Holder for this row's view and layout.
        // Only its text field is used, and it is set to the entity name.
        Holder h = findViewHolder(convertView, R.layout.main_category_list_item, Holder.class);

        h.main_categories_item_text.setText(items.getName());
    }

    public static class Holder {
        TextView main_categories_item_text;
    }
}
