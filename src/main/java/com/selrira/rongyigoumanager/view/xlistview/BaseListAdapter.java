package com.selrira.rongyigoumanager.view.xlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of T. Subclasses fill a row in bindView; findViewHolder gives the row's
 * holder, whose fields are filled with the row's views of the same id name (field "text" holds
 * the view with id "text").
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    /** The row being bound. */
    protected View rowView;
    private List<T> items = new ArrayList<>();

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    public abstract void bindView(int position, View convertView, T item);

    /**
     * Replaces the items, or with append adds them after the present ones.
     */
    public void setItems(List<T> list, boolean append) {
        if (!append) {
            items = new ArrayList<>();
        }
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    public void modify(int position, T item) {
        items.set(position, item);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    /** Shown by the list in place of rows when there are none; null for nothing. */
    public View getEmptyView() {
        return null;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        rowView = convertView;
        bindView(position, convertView, getItem(position));
        return rowView;
    }

    /**
     * The holder of convertView, or of a new row inflated from layoutRes when convertView holds
     * none of this class.
     */
    @SuppressWarnings("unchecked")
    public <H> H findViewHolder(View convertView, int layoutRes, Class<H> holderClass) {
        if (convertView != null && holderClass.isInstance(convertView.getTag())) {
            rowView = convertView;
            return (H) convertView.getTag();
        }
        rowView = LayoutInflater.from(context).inflate(layoutRes, null);
        try {
            java.lang.reflect.Constructor<H> constructor = holderClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            H holder = constructor.newInstance();
            for (Field field : holderClass.getDeclaredFields()) {
                int id = context.getResources().getIdentifier(field.getName(), "id", context.getPackageName());
                if (id != 0 && View.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    field.set(holder, rowView.findViewById(id));
                }
            }
            rowView.setTag(holder);
            return holder;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
