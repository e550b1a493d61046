/*
 * Bottom-sheet fragment whose four option rows all route to one onClick, which dismisses the sheet
 * and forwards the tapped view plus the good. The listener therefore tells the options apart by
 * view id. The good and the shelf flag travel in the arguments Bundle from newInstance, while the
 * listener is a plain field set through setListener and is not saved with the arguments.
 */
package com.selrira.rongyigoumanager.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.model.GoodEntity;

/**
 * Bottom sheet of a goods row: share, shelve or unshelve, edit, delete. The chosen option goes to
 * the listener.
 */
public class GoodsEditShareDialog extends DialogFragment implements View.OnClickListener {

    private OnOptListener listener;
    private GoodEntity good;

    public interface OnOptListener {
        void onOpt(View view, GoodEntity good);
    }

    public static GoodsEditShareDialog newInstance(boolean isMarketable, GoodEntity good) {
        GoodsEditShareDialog dialog = new GoodsEditShareDialog();
        Bundle args = new Bundle();
        args.putBoolean("isMarketable", isMarketable);
        // The keys "isMarketable" and "good" must match the reads in onCreateDialog.
        args.putSerializable("good", good);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(OnOptListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        good = (GoodEntity) getArguments().getSerializable("good");
        Dialog dlg = new Dialog(getContext(), R.style.CustomDialog);
        View view = View.inflate(getContext(), R.layout.dialog_goods_edit_share, null);
        ((TextView) view.findViewById(R.id.txv_opt)).setText(getArguments().getBoolean("isMarketable") ? "下架" : "上架");
        view.findViewById(R.id.linear_share).setOnClickListener(this);
        view.findViewById(R.id.linear_opt).setOnClickListener(this);
        view.findViewById(R.id.linear_edit).setOnClickListener(this);
        view.findViewById(R.id.linear_del).setOnClickListener(this);
        dlg.setContentView(view);
        dlg.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dlg.getWindow().setGravity(Gravity.BOTTOM);
        return dlg;
    }

    @Override
    public void onClick(View view) {
        // Dismissed first, so the sheet closes on every tap, even when no listener is set.
        dismiss();
        if (listener != null) {
            listener.onOpt(view, good);
        }
    }
}
