package com.selrira.rongyigoumanager.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.selrira.rongyigoumanager.R;

/**
 * Bottom popup that asks for a refusal reason and passes it to the listener when confirmed.
 */
public class OrderAfterDetailRefusePop extends PopupWindow implements View.OnClickListener {
    private OnOrderAfterDetailRefusePopListener mListener;

    private Context mContext;

    private TextView tvConfirm;
    private TextView tvCancel;
    private EditText edRefuse;

    public OrderAfterDetailRefusePop(Context context,OnOrderAfterDetailRefusePopListener listener) {
        super(context);
        mContext = context;
        mListener = listener;

        View rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_order_after_detail_refuse, null);
        setContentView(rootView);
        // Focusable so the EditText can take keyboard input. A touch outside dismisses the popup.
        setFocusable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(null);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.AnimBottom);

        tvConfirm = rootView.findViewById(R.id.tv_confirm_order_after);
        tvCancel = rootView.findViewById(R.id.tv_cancel_order_after);
        edRefuse = rootView.findViewById(R.id.ed_refuse_order_after);

        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    public interface OnOrderAfterDetailRefusePopListener {
        void onConfirm(String refuse);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm_order_after:
                String refuse = edRefuse.getText().toString();
                // Empty text keeps the popup open and shows a toast, so only non-empty text
                // reaches the listener. Whitespace-only text counts as non-empty.
                if (TextUtils.isEmpty(refuse)) {
                    Toast.makeText(mContext, "请输入拒绝原因！", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (mListener != null) {
                    mListener.onConfirm(refuse);
                }
                // Confirm leaves the typed text in place, so a reused popup opens with the old
                // reason.
                dismiss();
                break;
            case R.id.tv_cancel_order_after:
                // Cancel clears the field so a reused popup opens blank.
                edRefuse.setText("");
                dismiss();
                break;
            default:
                break;
        }
    }
}
