package com.selrira.rongyigoumanager.json;

import com.selrira.rongyigoumanager.model.MessageModel;

import java.util.List;

/**
 * A server reply whose data is a list of T.
 */
public class ListResponse<T> {
    private MessageModel message;
    private List<T> data;

    public MessageModel getMessage() {
        return message;
    }

    public List<T> getData() {
        return data;
    }
}
