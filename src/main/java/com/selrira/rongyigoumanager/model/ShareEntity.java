package com.selrira.rongyigoumanager.model;

import java.io.Serializable;

/**
 * What the server hands out for sharing a page: its title, address, picture and description.
 */
public class ShareEntity implements Serializable {
    private String title;
    private String url;
    private String thumbnail;
    private String description;

    public String getTitle() { return title; }

    public String getUrl() { return url; }

    public String getThumbnail() { return thumbnail; }

    public String getDescription() { return description; }
}
