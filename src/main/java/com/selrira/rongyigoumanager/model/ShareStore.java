package com.selrira.rongyigoumanager.model;

import java.io.Serializable;

/**
 * An alliance merchant that shares its goods with this shop.
 */
public class ShareStore implements Serializable {
    private long id;
    private String name;
    private String logo;
    private String address;

    public long getId() { return id; }

    public String getName() { return name; }

    public String getLogo() { return logo; }

    public String getAddress() { return address; }
}
