/*
 * Bottom popup shown before redeeming a pickup code. It displays the pickup store and the pickup
 * time, formatted as yyyy-MM-dd HH:mm in the device's default time zone. A deliveryDate of 0
 * leaves the time empty. Only confirm reaches the listener.
 */
package com.selrira.rongyigoumanager.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selrira.rongyigoumanager.R;

import java.text.SimpleDateFormat;

/**
 * 核销提货码: shows the pickup store and time of the order; confirm asks the listener to redeem.
 */
public class OrderHexiaoPopWindow extends PopupWindow implements View.OnClickListener {
    private onHexiaoPopListener listener;

    public interface onHexiaoPopListener {
        void onHexiaoPop();
    }

    public OrderHexiaoPopWindow(Context context, String deliveryCenter, long deliveryDate) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_order_hexiao, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.AnimBottom);
        ((TextView) view.findViewById(R.id.hexiao_center_tv)).setText(deliveryCenter);
        ((TextView) view.findViewById(R.id.hexiao_time_tv)).setText(deliveryDate == 0 ? ""
                : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(deliveryDate));
        view.findViewById(R.id.hexiao_confirm_tv).setOnClickListener(this);
        view.findViewById(R.id.hexiao_cancel_tv).setOnClickListener(this);
    }

    public void setonHexiaoPopListener(onHexiaoPopListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Confirm leaves the window open. With no listener set, it does nothing.
        if (v.getId() == R.id.hexiao_confirm_tv) {
            if (listener != null) {
                listener.onHexiaoPop();
            }
        } else {
            // Cancel, and any other view routed here, closes the window without notifying the
            // listener.
            dismiss();
        }
    }
}
