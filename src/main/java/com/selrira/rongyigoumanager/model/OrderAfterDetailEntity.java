/*
 * Gson model of a return-request detail, where every field is read from the reply by its exact
 * name and has no setter, so parsed instances are only read. The status strings, the products, and
 * the buyer's contact and shipping details all sit in the one DataBean under data.
 */
package com.selrira.rongyigoumanager.model;

import java.util.List;

/**
 * Reply of member/order/returnDetail.jhtml: one return request with its products.
 */
public class OrderAfterDetailEntity {
    /**
     * Null when the reply has no data key; the reply's message part is not mapped in this class.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String sn;
        private String returnStatus;//completed, audited, cancelled
        private String returnGoodsStatus;//"" 待审核, shipped, unrefunded, unreview
        private String trackingNo;
        private String deliveryCorp;
        private String userName;
        private String userMobile;
        /**
         * Primitive longs read as 0, not null, when their key is absent.
         */
        private long createDate;
        private long modifyDate;
        private String shippingMethod;
        private String reason;
        /**
         * Kept as text here, while the amount in OrderAfterSaleListEntity is a double.
         */
        private String amount;
        private List<ProductsBean> products;

        public String getSn() {
            return sn;
        }

        public String getReturnStatus() {
            return returnStatus;
        }

        public String getReturnGoodsStatus() {
            return returnGoodsStatus;
        }

        public String getTrackingNo() {
            return trackingNo;
        }

        public String getDeliveryCorp() {
            return deliveryCorp;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserMobile() {
            return userMobile;
        }

        public long getCreateDate() {
            return createDate;
        }

        public long getModifyDate() {
            return modifyDate;
        }

        public String getShippingMethod() {
            return shippingMethod;
        }

        public String getReason() {
            return reason;
        }

        public String getAmount() {
            return amount;
        }

        public List<ProductsBean> getProducts() {
            return products;
        }

        public static class ProductsBean {
            /**
             * godsname, godsamt and pic must keep these spellings to match the reply keys.
             */
            private String godsname;
            private String pic;
            private String price;
            /**
             * godsamt is an int, so Gson fails on a fractional value in the reply.
             */
            private int godsamt;

            public String getGodsname() {
                return godsname;
            }

            public String getPic() {
                return pic;
            }

            public String getPrice() {
                return price;
            }

            public int getGodsamt() {
                return godsamt;
            }
        }
    }
}
