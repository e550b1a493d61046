/*
 * Read-only page of orderable products, filled by Gson. data lists DataBean rows with id, name,
 * price, stock and thumbnail.
 */
package com.selrira.rongyigoumanager.model;

import java.math.BigDecimal;
import java.util.List;

/**
 * One page of products for placing an order (member/product/list.jhtml).
 */
public class PlaceOrderListEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        /**
         * stock is a BigDecimal, not an int, so fractional amounts parse. Compare it with
         * compareTo, not equals: equals also checks scale, so 5 and 5.0 are not equal.
         */
        private BigDecimal stock;
        private String fullName;
        private BigDecimal price;
        private String thumbnail;

        public int getId() {
            return id;
        }

        public BigDecimal getStock() {
            return stock;
        }

        public String getFullName() {
            return fullName;
        }

        public BigDecimal getPrice() {
            return price;
        }

        public String getThumbnail() {
            return thumbnail;
        }
    }
}
