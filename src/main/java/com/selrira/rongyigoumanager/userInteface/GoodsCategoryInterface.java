/*
 * Single-method callback that passes one string value to its listener.
 */
package com.selrira.rongyigoumanager.userInteface;

public interface GoodsCategoryInterface {
    void onClick(String value);
}
