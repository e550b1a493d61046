/*
 * Holds a type string and a TaskZhiPaiEntity.DataBean record; both are set in the constructor and
 * exposed only through getters.
 */
package com.selrira.rongyigoumanager.util;

import com.selrira.rongyigoumanager.model.TaskZhiPaiEntity;

public class AdapterReturnEvent {
    private String type;
    private TaskZhiPaiEntity.DataBean data;

    public AdapterReturnEvent(String type, TaskZhiPaiEntity.DataBean data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public TaskZhiPaiEntity.DataBean getData() {
        return data;
    }
}
