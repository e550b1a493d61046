/*
 * Public-field record of one account entry: credit, debit and balance amounts, a long creation
 * time, and memo, type and status text.
 */
package com.selrira.rongyigoumanager.model.monitor;

public class Bill {
    public double credit;
    public double debit;
    public long create_date;
    public double balance;
    public String memo;
    public String type;
    public String status;
}
