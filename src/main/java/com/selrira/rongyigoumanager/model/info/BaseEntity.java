package com.selrira.rongyigoumanager.model.info;

import com.selrira.rongyigoumanager.model.MessageModel;

import java.io.Serializable;

/**
 * Base of the whole-reply entities of this package: the server message. Subclasses declare
 * their own data (and pageModel).
 */
public class BaseEntity implements Serializable {
    private MessageModel message;

    public MessageModel getMessage() {
        return message;
    }
}
