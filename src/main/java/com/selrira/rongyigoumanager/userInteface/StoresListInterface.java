/*
 * Callback that passes a category's numeric id and its name together.
 */
package com.selrira.rongyigoumanager.userInteface;

public interface StoresListInterface {
    void getData(int categoryId,String categoryName);
}
