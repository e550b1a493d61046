/*
 * Public-field share content: url, title, thumbnail and description strings.
 */
package com.selrira.rongyigoumanager.model.monitor;

public class ShareModel {

    public String url;
    public String title;
    public String thumbnail;
    public String description;
}
