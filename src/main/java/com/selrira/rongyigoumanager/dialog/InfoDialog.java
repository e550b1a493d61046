/*
 * Builds its views in the constructor, so the text can be set at any time; showText fills the
 * message and shows the dialog in one call. The confirm listener belongs to the caller and
 * receives the button view. This class does not dismiss on confirm, so closing is left to that
 * listener.
 */
package com.selrira.rongyigoumanager.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.selrira.rongyigoumanager.R;

/**
 * A question with cancel and confirm; the confirm button (tv_sure) goes to the listener.
 */
public class InfoDialog extends Dialog {
    private final TextView text;

    public InfoDialog(Context context, View.OnClickListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_info);
        text = (TextView) findViewById(R.id.tv_info_text);
        findViewById(R.id.tv_sure).setOnClickListener(listener);
        findViewById(R.id.tv_info_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void showText(String msg) {
        text.setText(msg);
        show();
    }
}
