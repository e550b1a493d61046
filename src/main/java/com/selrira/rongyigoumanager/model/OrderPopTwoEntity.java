package com.selrira.rongyigoumanager.model;

/**
 * One time slot row of the pickup time popup (OrderPopAdapterTwo), e.g. "09:00 - 11:00".
 */
public class OrderPopTwoEntity {
    private String time;
    private boolean click;

    public OrderPopTwoEntity(String time, boolean click) {
        this.time = time;
        this.click = click;
    }

    public String getTime() {
        return time;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
