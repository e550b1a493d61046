/*
 * Feeds a ListView with one text row per gift. Tapping a row passes that gift's id and name to the
 * interface the popup currently holds. The popup is only read at tap time, so its listener may be
 * set after the adapter is built.
 */
package com.selrira.rongyigoumanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.dialog.ChoiceGiftPopup;
import com.selrira.rongyigoumanager.model.GiftManagerEntity;

import java.util.List;

/**
 * One row per gift; a tap reports the gift's id and name to the popup's listener.
 */
public class ChoiceGiftAdapter extends BaseAdapter {
    private Context context;
    private ChoiceGiftPopup popup;
    /**
     * Held by reference; the adapter shows whatever this list holds at bind time.
     */
    private List<GiftManagerEntity> list;

    public ChoiceGiftAdapter(Context context, ChoiceGiftPopup popup, List<GiftManagerEntity> list) {
        this.context = context;
        this.popup = popup;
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
        // Final so the click listener below captures this row's gift.
        final GiftManagerEntity gift = list.get(position);
        ((TextView) convertView.findViewById(R.id.item_text)).setText(gift.getName());
        // Set again on every bind because a recycled row would otherwise report the gift it showed
        // before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at tap time: with no listener set, the tap does nothing.
                if (popup.getStoresListInterface() != null) {
                    popup.getStoresListInterface().getData(gift.getId(), gift.getName());
                }
            }
        });
        return convertView;
    }
}
