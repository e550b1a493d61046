/*
 * Serializable envelope for a list of RFModel records plus a MessageModel. It has only getters and
 * setters with no checks, so either field stays null until set.
 */
package com.selrira.rongyigoumanager.model.wifiprobe;

import com.selrira.rongyigoumanager.model.MessageModel;

import java.io.Serializable;
import java.util.List;

public class RFListResponse implements Serializable {
    private List<RFModel> data;
    private MessageModel message;

    public List<RFModel> getData() {
        return data;
    }

    public void setData(List<RFModel> data) {
        this.data = data;
    }

    public MessageModel getMessage() {
        return message;
    }

    public void setMessage(MessageModel message) {
        this.message = message;
    }
}
