/*
 * Callback reporting that a list item moved between two adapter positions.
 */
package com.selrira.rongyigoumanager.weight;

public  interface  OnItemMoveListener {
    void onItemMove(int fromPosition, int toPosition);
}
