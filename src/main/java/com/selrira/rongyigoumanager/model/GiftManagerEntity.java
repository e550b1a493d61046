package com.selrira.rongyigoumanager.model;

/**
 * A gift of the shop (member/gift/list.jhtml).
 */
public class GiftManagerEntity {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
