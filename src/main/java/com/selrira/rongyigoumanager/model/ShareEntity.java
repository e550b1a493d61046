package com.selrira.rongyigoumanager.model;

import java.io.Serializable;

/**
 * What the server hands out for sharing a page: its title, text, image and address.
 */
public class ShareEntity implements Serializable {
    private String title;
    private String content;
    private String image;
    private String url;

    public String getTitle() { return title; }

    public String getContent() { return content; }

    public String getImage() { return image; }

    public String getUrl() { return url; }
}
