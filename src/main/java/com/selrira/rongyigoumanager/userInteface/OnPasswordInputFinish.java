/*
 * Callback with no arguments that signals password input has finished.
 */
package com.selrira.rongyigoumanager.userInteface;

public interface OnPasswordInputFinish {
    void inputFinish();
}
