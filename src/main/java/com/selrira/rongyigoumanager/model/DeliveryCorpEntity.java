package com.selrira.rongyigoumanager.model;

import java.util.List;

/**
 * Reply of member/delivery_corp/list.jhtml: the carriers an order can be shipped with.
 */
public class DeliveryCorpEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
