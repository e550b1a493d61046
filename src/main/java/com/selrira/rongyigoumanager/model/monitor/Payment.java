/*
 * Public-field payment record: amount and fee as floats, a long id, an sn string, and type,
 * method, status, memo and data text.
 */
package com.selrira.rongyigoumanager.model.monitor;

public class Payment {
    public float amount;
    public String data;
    public String type;
    public String memo;
    public String paymentMethod;
    public long id;
    public float fee;
    public String sn;
    public String status;
}
