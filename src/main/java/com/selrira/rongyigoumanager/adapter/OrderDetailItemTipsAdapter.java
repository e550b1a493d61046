package com.selrira.rongyigoumanager.adapter;

/**
 * Named by OrderDetailActivity as the type of its unused adapter2 field; nothing creates it.
 */
public class OrderDetailItemTipsAdapter {
}
