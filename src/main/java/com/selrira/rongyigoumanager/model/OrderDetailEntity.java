/*
 * Gson model for the order-detail reply, where message holds the success-or-error part and data
 * holds the order. The order carries status, shipping, receiver, payment and amount fields plus a
 * list of items, with each group in its own nested bean. Fields match reply keys by exact name,
 * including the snake-case ones, and there are no setters, so instances are only read after
 * parsing.
 */
package com.selrira.rongyigoumanager.model;

import java.util.List;

/**
 * Reply of member/order/view.jhtml and member/trade/scanView.jhtml: one order with its items.
 */
public class OrderDetailEntity {
    /**
     * Read this first, because data can be null when the reply has no data key.
     */
    private MessageModel message;
    private DataBean data;

    public MessageModel getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Boxed so that a missing id reads as null rather than 0.
         */
        private Long id;
        /**
         * Holds both a status code and its text, and is null when the reply has no such object.
         */
        private FinalOrderStatusBean finalOrderStatus;
        /**
         * A primitive int, so it reads as 0 when the key is absent.
         */
        private int refundApplication;
        private String deliveryCenter;//自提门店
        private long deliveryDate;//自提时间
        /**
         * Null rather than empty when the key is absent.
         */
        private List<OrderItemsBean> orderItems;
        private String sn;
        /**
         * receiverModel, shippingMethod, descModel and paymentMethod are nested objects, and each
         * is null if its key is missing.
         */
        private ReceiverModelBean receiverModel;
        private ShippingMethodBean shippingMethod;
        private String trackingNo;
        private String deliveryCorpName;
        private DescModelBean descModel;
        private PaymentMethodBean paymentMethod;
        /**
         * create_date and pay_date are named to match the snake-case reply keys, and both read 0
         * when absent.
         */
        private long create_date;
        private long pay_date;
        private String memo;
        /**
         * amount is a primitive double, freight and discount are boxed, and couponDiscount and
         * promotionDiscount are text, so each needs its own handling, with the text ones parsed
         * before any arithmetic.
         */
        private double amount;
        /**
         * Null when the reply omits it, which keeps a freight of 0.0 apart from a missing freight;
         * unboxing the null into a double throws NullPointerException.
         */
        private Double freight;
        private Double discount;
        private String couponDiscount;
        private String promotionDiscount;
        private String orderType;
        private String paymentStatus;
        private int bookingSaleType;
        private String pickUpCode;

        public Long getId() {
            return id;
        }

        public FinalOrderStatusBean getFinalOrderStatus() {
            return finalOrderStatus;
        }

        public int getRefundApplication() {
            return refundApplication;
        }

        public String getDeliveryCenter() {
            return deliveryCenter;
        }

        public long getDeliveryDate() {
            return deliveryDate;
        }

        public List<OrderItemsBean> getOrderItems() {
            return orderItems;
        }

        public String getSn() {
            return sn;
        }

        public ReceiverModelBean getReceiverModel() {
            return receiverModel;
        }

        public ShippingMethodBean getShippingMethod() {
            return shippingMethod;
        }

        public String getTrackingNo() {
            return trackingNo;
        }

        public String getDeliveryCorpName() {
            return deliveryCorpName;
        }

        public DescModelBean getDescModel() {
            return descModel;
        }

        public PaymentMethodBean getPaymentMethod() {
            return paymentMethod;
        }

        public long getCreate_date() {
            return create_date;
        }

        public long getPay_date() {
            return pay_date;
        }

        public String getMemo() {
            return memo;
        }

        public double getAmount() {
            return amount;
        }

        public Double getFreight() {
            return freight;
        }

        public Double getDiscount() {
            return discount;
        }

        public String getCouponDiscount() {
            return couponDiscount;
        }

        public String getPromotionDiscount() {
            return promotionDiscount;
        }

        public String getOrderType() {
            return orderType;
        }

        public String getPaymentStatus() {
            return paymentStatus;
        }

        public int getBookingSaleType() {
            return bookingSaleType;
        }

        public String getPickUpCode() {
            return pickUpCode;
        }

        public static class FinalOrderStatusBean {
            private String status;
            private String desc;

            public String getStatus() {
                return status;
            }

            public String getDesc() {
                return desc;
            }
        }

        public static class ReceiverModelBean {
            private String consignee;
            private String phone;
            private String address;

            public String getConsignee() {
                return consignee;
            }

            public String getPhone() {
                return phone;
            }

            public String getAddress() {
                return address;
            }
        }

        public static class ShippingMethodBean {
            private String method;//F2F 到店自提, TPL 同城配送
            private String name;

            public String getMethod() {
                return method;
            }

            public String getName() {
                return name;
            }
        }

        public static class DescModelBean {
            private String desc;

            public String getDesc() {
                return desc;
            }
        }

        public static class PaymentMethodBean {
            private String name;

            public String getName() {
                return name;
            }
        }

        /**
         * One line of the order, where price and originalPrice are boxed so either may be null,
         * while quantity defaults to 0.
         */
        public static class OrderItemsBean {
            private String fullName;
            private String thumbnail;
            private Double price;
            private Double originalPrice;
            private int quantity;
            /**
             * spec and color stay null when the reply leaves them out for this item.
             */
            private String spec;
            private String color;

            public String getFullName() {
                return fullName;
            }

            public String getThumbnail() {
                return thumbnail;
            }

            public Double getPrice() {
                return price;
            }

            public Double getOriginalPrice() {
                return originalPrice;
            }

            public int getQuantity() {
                return quantity;
            }

            public String getSpec() {
                return spec;
            }

            public String getColor() {
                return color;
            }
        }
    }
}
