/*
 * Pending-order reply. data holds the order, with its amount and trades, plus the lists of payment
 * and shipping methods. Each trade holds order items with price, quantity, name, spec text and
 * thumbnail. The methods carry little more than ids, and shipping methods also carry a name.
 * Everything is read-only and filled by Gson.
 */
package com.selrira.rongyigoumanager.model;

import java.math.BigDecimal;
import java.util.List;

/**
 * The pending order built from the selected cart items, with the payment and shipping methods
 * to choose from (member/generationOrder/info.jhtml).
 */
public class PoConfirmOrderEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private OrderBean order;
        private List<PaymentMethodsBean> paymentMethods;
        private List<ShippingMethodsBean> shippingMethods;

        public OrderBean getOrder() {
            return order;
        }

        public List<PaymentMethodsBean> getPaymentMethods() {
            return paymentMethods;
        }

        public List<ShippingMethodsBean> getShippingMethods() {
            return shippingMethods;
        }

        public static class PaymentMethodsBean {
            /**
             * A payment method keeps only its id; Gson drops any other key of a method in the
             * reply.
             */
            private Long id;

            public Long getId() {
                return id;
            }
        }

        public static class ShippingMethodsBean {
            /**
             * Boxed Long, so a method sent without an id has a null id.
             */
            private Long id;
            private String name;

            public Long getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class OrderBean {
            /**
             * The order total is a separate value in the reply, not computed here from the items'
             * price × quantity.
             */
            private BigDecimal amount;
            private List<TradesBean> trades;

            public BigDecimal getAmount() {
                return amount;
            }

            public List<TradesBean> getTrades() {
                return trades;
            }

            public static class TradesBean {
                private List<OrderItemsBean> orderItems;

                public List<OrderItemsBean> getOrderItems() {
                    return orderItems;
                }

                public static class OrderItemsBean {
                    private BigDecimal price;
                    /**
                     * quantity and price are BigDecimals, so a line total such as 2 × 4.50 = 9.00
                     * can be computed exactly with multiply.
                     */
                    private BigDecimal quantity;
                    private String fullName;
                    /**
                     * spec is one ready-made string describing the item's specification, not the
                     * structured groups used in PlaceOrderDetailEntity.
                     */
                    private String spec;
                    private String thumbnail;

                    public BigDecimal getPrice() {
                        return price;
                    }

                    public BigDecimal getQuantity() {
                        return quantity;
                    }

                    public String getFullName() {
                        return fullName;
                    }

                    public String getSpec() {
                        return spec;
                    }

                    public String getThumbnail() {
                        return thumbnail;
                    }
                }
            }
        }
    }
}
