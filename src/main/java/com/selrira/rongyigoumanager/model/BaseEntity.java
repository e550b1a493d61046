package com.selrira.rongyigoumanager.model;

/**
 * A whole server reply: the message, and data read as text (a reply whose data is an object or
 * a list still parses).
 */
public class BaseEntity {
    private MessageModel message;
    private Object data;

    public MessageModel getMessage() {
        return message;
    }

    public String getData() {
        return data == null ? null : data.toString();
    }
}
