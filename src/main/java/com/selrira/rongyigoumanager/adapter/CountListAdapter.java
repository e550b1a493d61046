/*
 * Feeds a ListView with one text row per integer in the given list, using the item_text layout for
 * each row.
 */
package com.selrira.rongyigoumanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrira.rongyigoumanager.R;

import java.util.List;

/**
 * One row per count.
 */
public class CountListAdapter extends BaseAdapter {
    private Context context;
    private List<Integer> list;

    public CountListAdapter(Context context, List<Integer> list) {
        this.context = context;
        // Held by reference, so later list changes need notifyDataSetChanged.
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_text, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.item_text)).setText("" + list.get(position));
        return convertView;
    }
}
