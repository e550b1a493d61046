package com.selrira.rongyigoumanager.model.info;

import java.io.Serializable;

/**
 * One image of a post.
 */
public class ImagesBean implements Serializable {
    private String url;

    public String getUrl() { return url; }
}
