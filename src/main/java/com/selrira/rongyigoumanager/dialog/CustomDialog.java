/*
 * Subclass of TDialog whose Builder overrides the newDialog hook, so create() runs TDialog's
 * layout and button setup but returns a CustomDialog.
 */
package com.selrira.rongyigoumanager.dialog;

import android.content.Context;

/**
 * The same prompt as TDialog, built through CustomDialog.Builder.
 */
public class CustomDialog extends TDialog {

    protected CustomDialog(Context context) {
        super(context);
    }

    public static class Builder extends TDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        protected TDialog newDialog(Context context) {
            return new CustomDialog(context);
        }
    }
}
