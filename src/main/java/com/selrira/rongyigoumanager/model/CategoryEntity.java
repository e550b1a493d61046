package com.selrira.rongyigoumanager.model;

/**
 * A product category by name.
 */
public class CategoryEntity {
    private long id;
    private String name;

    public long getId() { return id; }

    public String getName() { return name; }
}
