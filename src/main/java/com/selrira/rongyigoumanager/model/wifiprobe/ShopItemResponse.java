/*
 * Serializable envelope pairing a list of ShopItemModel entries with a MessageModel. It has only
 * getters and setters, and neither field is checked or defaulted, so both stay null until set.
 */
package com.selrira.rongyigoumanager.model.wifiprobe;

import com.selrira.rongyigoumanager.model.MessageModel;

import java.io.Serializable;
import java.util.List;

public class ShopItemResponse implements Serializable {
    private List<ShopItemModel> data;
    private MessageModel message;

    public List<ShopItemModel> getData() {
        return data;
    }

    public void setData(List<ShopItemModel> data) {
        this.data = data;
    }

    public MessageModel getMessage() {
        return message;
    }

    public void setMessage(MessageModel message) {
        this.message = message;
    }
}
