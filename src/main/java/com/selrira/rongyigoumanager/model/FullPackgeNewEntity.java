package com.selrira.rongyigoumanager.model;

/**
 * Reply of member/promotion/list.jhtml for type "mail": data is the shop's free-shipping
 * promotion, with an empty name when it has none.
 */
public class FullPackgeNewEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private long id;
        private String name;
        private String price;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }
    }
}
