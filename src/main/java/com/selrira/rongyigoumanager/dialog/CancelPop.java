/*
 * Full-screen popup that asks for a reason for cancelling an order. The confirm button checks that
 * the reason field is not empty, hands the text to the listener and closes the popup. The cancel
 * button just closes it. Empty input only shows a toast and keeps the popup open.
 */
package com.selrira.rongyigoumanager.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.selrira.rongyigoumanager.R;

public class CancelPop extends PopupWindow implements View.OnClickListener {

    private OnCancelPopListener mListener;
    private Context mContext;
    private EditText edCancel;
    private Button btnCancel;
    private Button btnConfirm;

    public CancelPop(Context context,OnCancelPopListener listener) {
        super(context);
        mContext = context;
        mListener = listener;

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        View rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_cancel_order_dialog, null);
        setContentView(rootView);
        // Being focusable lets the reason field take keyboard input while the popup is shown.
        setFocusable(true);
        //设置宽度
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(null);
        setOutsideTouchable(true);

        setAnimationStyle(R.style.AnimBottom);

        btnConfirm = (Button) rootView.findViewById(R.id.positiveButton_cancel);
        btnCancel = (Button) rootView.findViewById(R.id.negativeButton_cancel);

        edCancel = (EditText) rootView.findViewById(R.id.et_reason_cancel_order);

        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }



    @Override
    public void onClick(View view) {
        // Dispatch is by view id: only the two buttons registered in the constructor reach a
        // branch, and any other id is ignored.
        switch (view.getId()) {
            case R.id.positiveButton_cancel:
                checkConfirm();
                break;
            case R.id.negativeButton_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }


    private void checkConfirm() {
        String reason = edCancel.getText().toString();
        // TextUtils.isEmpty treats only a zero-length string as empty, so a reason made only of
        // spaces passes the check.
        if(TextUtils.isEmpty(reason)){
            Toast.makeText(mContext,"请输入退单原因",Toast.LENGTH_SHORT).show();
        }else{
            // With no listener, the confirmed reason is dropped and the popup stays open, because
            // dismiss sits inside this branch.
            if(mListener!=null){
                mListener.onConfirm(reason);
                dismiss();
            }
        }
    }



    /**
     * 输入退单原因后,点击确定后执行的接口回调
     */
    public interface OnCancelPopListener {
        /**
         * @param reason 退单原因
         */
        void onConfirm(String reason);
    }


}
