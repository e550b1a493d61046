/*
 * Dialog fragment that edits an order's freight and amount. The initial values travel in the
 * arguments bundle, so they are refilled whenever the view is created. The edited values leave
 * only through OnEventListener. Confirm passes the two raw strings without parsing or checking
 * them and keeps the dialog open. Cancel just dismisses it.
 */
package com.selrira.rongyigoumanager.view;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.selrira.rongyigoumanager.R;

/**
 * 改价对话框: freight and amount prefilled; confirm hands both texts to the listener, which
 * dismisses the dialog once the new price is saved.
 */
public class OrderEditPriceDialogFragment extends DialogFragment implements View.OnClickListener {
    private static final String ARG_FREIGHT = "freight";
    private static final String ARG_AMOUNT = "amount";

    private EditText freightEd;
    private EditText amountEd;
    /**
     * Held only in a field, not in the arguments. A fragment the system re-creates therefore has
     * none, and confirm then does nothing.
     */
    private OnEventListener listener;

    public interface OnEventListener {
        void postEvent(String yf_result, String jine_result);
    }

    /**
     * Create the dialog only through this factory: onCreateView reads getArguments(), which is
     * null for a fragment built with the bare constructor.
     */
    public static OrderEditPriceDialogFragment newInstance(String freight, String amount) {
        OrderEditPriceDialogFragment fragment = new OrderEditPriceDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FREIGHT, freight);
        args.putString(ARG_AMOUNT, amount);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnEventListener(OnEventListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_order_edit_price, container, false);
        freightEd = (EditText) view.findViewById(R.id.edit_price_freight_ed);
        amountEd = (EditText) view.findViewById(R.id.edit_price_amount_ed);
        freightEd.setText(getArguments().getString(ARG_FREIGHT));
        amountEd.setText(getArguments().getString(ARG_AMOUNT));
        view.findViewById(R.id.edit_price_confirm_tv).setOnClickListener(this);
        view.findViewById(R.id.edit_price_cancel_tv).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_price_confirm_tv:
                if (listener != null) {
                    // The texts may be empty or non-numeric. Any parsing is the listener's job.
                    listener.postEvent(freightEd.getText().toString(), amountEd.getText().toString());
                }
                break;
            case R.id.edit_price_cancel_tv:
                dismiss();
                break;
        }
    }
}
