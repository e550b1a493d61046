package com.selrira.rongyigoumanager.model;

/**
 * Assigned tasks; a row is DataBean.
 */
public class TaskZhiPaiEntity {
    public static class DataBean {
    }
}
