package com.selrira.rongyigoumanager.model;

/**
 * The extras of an opened push notification: its type ("order", "account", "article" …) and, for
 * an article, its image and url.
 */
public class PushMessage {
    public String type;
    public String image;
    public String url;
}
