package com.selrira.rongyigoumanager.model.monitor;

/**
 * A bank card of the shop. The id is a primitive, so cards compare by value.
 */
public class BankCard {
    private long id;
    private String bankName;

    public long getId() {
        return id;
    }

    public String getBankName() {
        return bankName;
    }
}
