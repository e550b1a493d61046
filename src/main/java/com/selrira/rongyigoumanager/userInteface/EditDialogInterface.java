/*
 * Callback that receives an EditText along with the dialog and the pressed button's index.
 */
package com.selrira.rongyigoumanager.userInteface;

import android.content.DialogInterface;
import android.widget.EditText;

public interface EditDialogInterface {
    void onClick(EditText editText, DialogInterface dialog, int which);
}
