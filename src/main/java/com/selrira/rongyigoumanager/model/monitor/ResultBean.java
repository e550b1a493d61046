/*
 * Generic reply with public string code, message and data fields.
 */
package com.selrira.rongyigoumanager.model.monitor;

public class ResultBean {

    public String code;
    public String msg;
    public String data;
}
