/*
 * Confirmation dialog fragment for local delivery. The shipping name is carried in the arguments
 * bundle and shown in the layout. Both buttons share one click handler.
 */
package com.selrira.rongyigoumanager.view;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrira.rongyigoumanager.R;

/**
 * 同城配送确认: shows the shipping method's name; confirm tells the listener and closes.
 */
public class OrderTongChengDialogFragment extends DialogFragment implements View.OnClickListener {
    private static final String ARG_NAME = "shippingName";

    private OnEventListener listener;

    public interface OnEventListener {
        void postEvent();
    }

    /**
     * Create the dialog only through this factory: onCreateView reads the name from
     * getArguments(), which is null otherwise.
     */
    public static OrderTongChengDialogFragment newInstance(String shippingName) {
        OrderTongChengDialogFragment fragment = new OrderTongChengDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_NAME, shippingName);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnEventListener(OnEventListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_order_tongcheng, container, false);
        ((TextView) view.findViewById(R.id.tongcheng_name_tv)).setText(getArguments().getString(ARG_NAME));
        view.findViewById(R.id.tongcheng_confirm_tv).setOnClickListener(this);
        view.findViewById(R.id.tongcheng_cancel_tv).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Confirm calls the listener first, if one is set.
        if (v.getId() == R.id.tongcheng_confirm_tv && listener != null) {
            listener.postEvent();
        }
        // Every click closes the dialog, confirm included, so the listener runs before the
        // dismissal.
        dismiss();
    }
}
