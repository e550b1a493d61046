/*
 * One day label of the pickup popup together with whether that row is picked; click is the only
 * field that can change after construction, through setClick.
 */
package com.selrira.rongyigoumanager.model;

/**
 * One day row of the pickup time popup (OrderPopAdatperOne).
 */
public class OrderPopOneEntity {
    private String week;
    private boolean click;

    public OrderPopOneEntity(String week, boolean click) {
        this.week = week;
        this.click = click;
    }

    public String getWeek() {
        return week;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
