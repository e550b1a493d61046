/*
 * Gson model of one page of return requests: a data list of DataBean rows, each with a nested list
 * of item thumbnails.
 */
package com.selrira.rongyigoumanager.model;

import java.util.List;

/**
 * Reply of member/order/return/list.jhtml: one page of return requests.
 */
public class OrderAfterSaleListEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The boxed Long makes a row without an id key read as null instead of 0, and unboxing
         * that null throws.
         */
        private Long id;
        private String sn;
        /**
         * usename keeps this spelling because Gson matches it to the reply key by name.
         */
        private String usename;
        private String mobile;
        private String reason;
        private double amount;
        /**
         * Only the thumbnail is mapped for each item, and Gson ignores the other item keys.
         */
        private List<ReturnsItemsBean> returnsItems;

        public Long getId() {
            return id;
        }

        public String getSn() {
            return sn;
        }

        public String getUsename() {
            return usename;
        }

        public String getMobile() {
            return mobile;
        }

        public String getReason() {
            return reason;
        }

        public double getAmount() {
            return amount;
        }

        public List<ReturnsItemsBean> getReturnsItems() {
            return returnsItems;
        }

        public static class ReturnsItemsBean {
            private String thumbnail;

            public String getThumbnail() {
                return thumbnail;
            }
        }
    }
}
