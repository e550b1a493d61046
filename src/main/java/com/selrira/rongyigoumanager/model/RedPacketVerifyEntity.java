package com.selrira.rongyigoumanager.model;

/**
 * The red packet page of the shop: the title and address to share.
 */
public class RedPacketVerifyEntity {
    private String title;
    private String url;

    public String getTitle() { return title; }

    public String getUrl() { return url; }
}
