/*
 * Popup listing carrier names, read from DeliveryCorpEntity's data, in a plain ArrayAdapter. A tap
 * reports only the row position, leaving the caller to look up the carrier in the same entity.
 */
package com.selrira.rongyigoumanager.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.model.DeliveryCorpEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down list of carriers; a tap reports the carrier's position. A null entity (list not
 * loaded yet) shows an empty list.
 */
public class OrderDeliveryCorpPopWindow extends PopupWindow {
    private onTapListener listener;

    public interface onTapListener {
        void onTap(int position);
    }

    public OrderDeliveryCorpPopWindow(Context context, DeliveryCorpEntity entity) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_order_delivery_corp, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Names are added in the data's order, so a tapped position indexes entity.getData()
        // directly. A null data list also gives an empty list.
        List<String> names = new ArrayList<>();
        if (entity != null && entity.getData() != null) {
            for (DeliveryCorpEntity.DataBean corp : entity.getData()) {
                names.add(corp.getName());
            }
        }
        ListView list = (ListView) view.findViewById(R.id.delivery_corp_list);
        // Each row inflates item_order_delivery_corp and puts the name into delivery_corp_name_tv.
        list.setAdapter(new ArrayAdapter<>(context, R.layout.item_order_delivery_corp, R.id.delivery_corp_name_tv, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The window stays open after a tap. With no listener set, the tap is ignored.
                if (listener != null) {
                    listener.onTap(position);
                }
            }
        });
    }

    public void setonTapListener(onTapListener listener) {
        this.listener = listener;
    }
}
