/*
 * Builds a prompt whose text field is passed to the EditDialogInterface that handles a tap,
 * together with the dialog and the button constant, so the caller reads the typed value in its
 * listener. Builder only stores values. create() inflates the layout, fills the title and the
 * field, then wires each button. A button tap never dismisses the dialog, so closing it is left to
 * the listener.
 */
package com.selrira.rongyigoumanager.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.userInteface.EditDialogInterface;

/**
 * A dialog with a title, a text field (pre-filled with the message) and two buttons whose
 * listeners get the field.
 */
public class EditDialog extends Dialog {

    /**
     * Private, so instances come only from Builder.create(); the no-title feature is requested
     * here because it must precede setContentView.
     */
    private EditDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private int positiveRes;
        private int negativeRes;
        private EditDialogInterface positiveListener;
        private EditDialogInterface negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Resolves the resource at once rather than in create(), so the context must be usable
         * when this is called.
         */
        public Builder setTitleByRes(int titleRes) {
            title = context.getString(titleRes);
            return this;
        }

        /**
         * textRes is applied only when listener is non-null; with a null listener this button gets
         * no text, is not made visible and has no click handler.
         */
        public Builder setPositiveButton(int textRes, EditDialogInterface listener) {
            positiveRes = textRes;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textRes, EditDialogInterface listener) {
            negativeRes = textRes;
            negativeListener = listener;
            return this;
        }

        public EditDialog create() {
            EditDialog dialog = new EditDialog(context);
            dialog.setContentView(R.layout.layout_core_edit_dialog);
            ((TextView) dialog.findViewById(R.id.tv_core_dialog_title)).setText(title);
            EditText editText = (EditText) dialog.findViewById(R.id.et_core_dialog);
            editText.setText(message);
            // which is passed through so a single listener shared by both buttons can tell
            // BUTTON_POSITIVE from BUTTON_NEGATIVE.
            button(dialog, editText, R.id.tv_core_dialog_positive, positiveRes, positiveListener, DialogInterface.BUTTON_POSITIVE);
            button(dialog, editText, R.id.tv_core_dialog_negative, negativeRes, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            return dialog;
        }

        private static void button(final Dialog dialog, final EditText editText, int id, int textRes,
                                   final EditDialogInterface listener, final int which) {
            if (listener == null) {
                return;
            }
            TextView button = (TextView) dialog.findViewById(id);
            button.setText(textRes);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands over the live EditText, so the listener reads the text as it is at tap
                    // time, not the text given to setMessage.
                    listener.onClick(editText, dialog, which);
                }
            });
        }
    }
}
