package com.selrira.rongyigoumanager.model.monitor;

/**
 * One area of the region tree (area/roots.jhtml, area/childrens.jhtml).
 */
public class RegisterAreaEntity {
    private int id;
    private String fullName;

    public int getId() {
        return id;
    }

    public String getFullName() {
        return fullName;
    }
}
