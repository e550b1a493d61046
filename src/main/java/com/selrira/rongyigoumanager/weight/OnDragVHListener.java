/*
 * Callbacks a view holder reports when an item drag starts and finishes.
 */
package com.selrira.rongyigoumanager.weight;

public  interface  OnDragVHListener {
    //移动Item
    void onItemSelected();
    //操作Item完成
    void onItemFinish();
}
