package com.selrira.rongyigoumanager.model;

import java.io.Serializable;

/**
 * The "message" part of a server reply: type ("success"/"error"), the text to show and an error
 * code (0 when none).
 */
public class MessageModel implements Serializable {
    private String type;
    private String content;
    private int errorCode;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
