/*
 * Builder collects strings and listeners. create() asks the overridable newDialog hook for the
 * instance, inflates one shared layout and wires both buttons, so subclasses such as CustomDialog
 * change the type without repeating setup. The int overloads resolve resources through the
 * Builder's context and delegate to the String versions. A tapped button that has a listener does
 * not dismiss the dialog, so the listener decides whether it closes.
 */
package com.selrira.rongyigoumanager.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.selrira.rongyigoumanager.R;

/**
 * A prompt with a title, a message and up to two buttons, built with its Builder. A button
 * without a listener just closes the dialog.
 */
public class TDialog extends Dialog {

    /**
     * Protected so the dialog is built through Builder or a subclass; the no-title request must
     * come before the content view is set in create().
     */
    protected TDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Resolves the resource at call time, so the last call of either setTitle overload wins.
         */
        public Builder setTitle(int titleRes) {
            return setTitle(context.getString(titleRes));
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int messageRes) {
            return setMessage(context.getString(messageRes));
        }

        /**
         * A null text hides the button even when a listener is given; a non-null text with a null
         * listener gives a button that only dismisses.
         */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textRes, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getString(textRes), listener);
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textRes, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getString(textRes), listener);
        }

        /**
         * Hook for subclasses; it must return a fresh dialog, which create() then fills with the
         * shared layout.
         */
        protected TDialog newDialog(Context context) {
            return new TDialog(context);
        }

        public TDialog create() {
            final TDialog dialog = newDialog(context);
            dialog.setContentView(R.layout.layout_core_dialog);
            ((TextView) dialog.findViewById(R.id.tv_core_dialog_title)).setText(title);
            ((TextView) dialog.findViewById(R.id.tv_core_dialog_message)).setText(message);
            // Example: setPositiveButton("OK", null) shows OK, and a tap on it just dismisses;
            // setNegativeButton((String) null, l) leaves the negative button unshown.
            button(dialog, R.id.tv_core_dialog_positive, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            button(dialog, R.id.tv_core_dialog_negative, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            return dialog;
        }

        private static void button(final Dialog dialog, int id, String text, final DialogInterface.OnClickListener listener, final int which) {
            if (text == null) {
                return;
            }
            TextView button = (TextView) dialog.findViewById(id);
            button.setText(text);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
