/*
 * Read-only holder for one page of orders, filled by Gson through reflection because it has no
 * setters. data lists DataBean orders, and each order carries its sn, consignee, creation time,
 * amount, freight, a final status and the items' thumbnails.
 */
package com.selrira.rongyigoumanager.model;

import java.util.List;

/**
 * Reply of the order list requests (member/trade/list.jhtml, member/associator/tradeList.jhtml,
 * member/generationOrder/list.jhtml): one page of orders.
 */
public class OrderListMainEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private Long id;
        private String sn;
        private String consignee;
        /**
         * A primitive long, so an order sent without a creation time reads as 0 rather than null.
         */
        private long create_date;
        /**
         * amount and freight are boxed Doubles, so each is null when the reply omits it; check
         * before unboxing.
         */
        private Double amount;
        private Double freight;
        private FinalOrderStatusBean finalOrderStatus;
        private List<OrderItemsBean> orderItems;

        public Long getId() {
            return id;
        }

        public String getSn() {
            return sn;
        }

        public String getConsignee() {
            return consignee;
        }

        public long getCreate_date() {
            return create_date;
        }

        public Double getAmount() {
            return amount;
        }

        public Double getFreight() {
            return freight;
        }

        public FinalOrderStatusBean getFinalOrderStatus() {
            return finalOrderStatus;
        }

        public List<OrderItemsBean> getOrderItems() {
            return orderItems;
        }

        /**
         * Only the status object's desc text is kept, and Gson drops any other keys of that
         * object.
         */
        public static class FinalOrderStatusBean {
            private String desc;

            public String getDesc() {
                return desc;
            }
        }

        public static class OrderItemsBean {
            private String thumbnail;

            public String getThumbnail() {
                return thumbnail;
            }
        }
    }
}
