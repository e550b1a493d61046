package com.selrira.rongyigoumanager.dialog;

import android.os.Bundle;
import android.view.View;

import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.model.ShareEntity;

/**
 * GoodsShareDialog's bottom sheet, sharing a member's page as the server described it to a
 * WeChat chat or to Moments.
 */
public class ShuoShuoShareMyInfoDialog extends GoodsShareDialog {

    public static final String TAG = "ShuoShuoShareMyInfoDialog";

    public static ShuoShuoShareMyInfoDialog newInstance(ShareEntity shareEntity) {
        ShuoShuoShareMyInfoDialog dialog = new ShuoShuoShareMyInfoDialog();
        Bundle args = new Bundle();
        args.putSerializable("share", shareEntity);
        dialog.setArguments(args);
        return dialog;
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
