/*
 * Loading indicator shown as a DialogFragment: a centred window with no title and an animated
 * image, which neither the back key nor an outside tap can close. The animation starts when the
 * dialog is built and stops when it is dismissed, so the owner must dismiss it in code.
 */
package com.selrira.rongyigoumanager.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.selrira.rongyigoumanager.R;

public class CustomProgressDialog extends DialogFragment {

    public static final String TAG = CustomProgressDialog.class.getSimpleName();

    private ImageView imgProgress;
    private AnimationDrawable mDrawable;

    public static CustomProgressDialog newInstance() {
        CustomProgressDialog fragment = new CustomProgressDialog();
        return fragment;
    }

    public static CustomProgressDialog newInstance(String message) {
        CustomProgressDialog fragment = new CustomProgressDialog();
        Bundle args = new Bundle();
        // The message is stored under the "message" key in the arguments bundle.
        args.putString("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog =  new Dialog(getActivity(),R.style.LoadingDialog);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_progress_dialog, null);
        dialog.setContentView(view);
        // 点击dialog外部不关闭
        dialog.setCanceledOnTouchOutside(false);
        // 设置 cancelable 为 false，按返回键无效
        dialog.setCancelable(false);

        imgProgress = (ImageView) view.findViewById(R.id.img_progress);
        // The image's drawable must be an AnimationDrawable, as set by the layout; any other
        // drawable fails this cast.
        mDrawable = (AnimationDrawable) imgProgress.getDrawable();
        mDrawable.start();

        //设置window属性
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Width wraps the content, so the window is only as wide as the progress image.
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(wlp);
        return dialog;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // imgProgress is assigned only in onCreateDialog, so this check skips stopping the
        // animation when the dialog was never built.
        if(imgProgress!=null && mDrawable != null)
            mDrawable.stop();
    }
}
