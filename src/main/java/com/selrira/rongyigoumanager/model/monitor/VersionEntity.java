/*
 * Public-field version record: version, type, description and url strings.
 */
package com.selrira.rongyigoumanager.model.monitor;

public class VersionEntity {

    public String version;
    public String type;
    public String descr;
    public String url;

}
