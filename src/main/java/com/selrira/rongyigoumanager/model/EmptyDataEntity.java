package com.selrira.rongyigoumanager.model;

import java.math.BigDecimal;

/**
 * A cart reply: its message, and for member/cart/selected.jhtml the price of the selected items.
 */
public class EmptyDataEntity {

    private MessageModel message;
    private DataBean data;

    public MessageModel getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private BigDecimal effectivePrice;

        public BigDecimal getEffectivePrice() {
            return effectivePrice;
        }
    }
}
