package com.selrira.rongyigoumanager.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selrira.rongyigoumanager.R;

/**
 * Bottom popup for entering a new price, which is handed to an optional listener.
 */
public class PlaceOrderChangePop extends PopupWindow {

    TextView tvCancel;
    TextView tvConfirm;
    EditText edPrice;
    
    OnPoSharePopListener mListener;

    private Context mContext;


    public PlaceOrderChangePop(Context context) {
        super(context);
        mContext = context;
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.pop_place_order_change, null);
        setContentView(rootView);
        setFocusable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(null);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.AnimBottom);
        tvCancel = rootView.findViewById(R.id.tv_cancel_poshare);
        tvConfirm = rootView.findViewById(R.id.tv_confirm_poshare);
        edPrice = rootView.findViewById(R.id.ed_price_poshare);

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String price = edPrice.getText().toString();
                // Empty input or no listener closes the popup without a callback. The text is
                // passed unparsed, so the listener must check that it is a valid price.
                if (mListener != null && !TextUtils.isEmpty(price)) {
                    mListener.editPrice(price);
                }
                // Closes on confirm whether or not a price was sent.
                dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    /**
     * Until this is set, confirm only closes the popup.
     */
    public void setmListener(OnPoSharePopListener listener) {
        mListener = listener;
    }

    public interface OnPoSharePopListener {
        void editPrice(String price);
    }
}
