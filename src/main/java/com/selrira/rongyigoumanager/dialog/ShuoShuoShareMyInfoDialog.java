package com.selrira.rongyigoumanager.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.model.ShareEntity;

/**
 * Bottom sheet that shares a member's page, as the server described it, to a WeChat chat or to
 * Moments.
 */
public class ShuoShuoShareMyInfoDialog extends DialogFragment implements View.OnClickListener {

    public static final String TAG = "ShuoShuoShareMyInfoDialog";

    public static ShuoShuoShareMyInfoDialog newInstance(ShareEntity shareEntity) {
        ShuoShuoShareMyInfoDialog dialog = new ShuoShuoShareMyInfoDialog();
        Bundle args = new Bundle();
        args.putSerializable("share", shareEntity);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dlg = new Dialog(getContext(), R.style.CustomDialog);
        View view = View.inflate(getContext(), R.layout.dialog_redpack_share, null);
        view.findViewById(R.id.wx).setOnClickListener(this);
        view.findViewById(R.id.zone).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        dlg.setContentView(view);
        dlg.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dlg.getWindow().setGravity(Gravity.BOTTOM);
        return dlg;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.cancel) {
            GoodsShareDialog.share(getActivity(), view.getId() == R.id.zone,
                    (ShareEntity) getArguments().getSerializable("share"));
        }
        dismiss();
    }
}
