package com.selrira.rongyigoumanager.model;

import java.math.BigDecimal;

/**
 * A cart reply: its message, and for member/cart/selected.jhtml the price of the selected items.
 */
public class EmptyDataEntity {

    private MessageBean message;
    private DataBean data;

    public MessageBean getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class MessageBean {
        private int errorCode;
        private String content;

        public int getErrorCode() {
            return errorCode;
        }

        public String getContent() {
            return content;
        }
    }

    public static class DataBean {
        private BigDecimal effectivePrice;

        public BigDecimal getEffectivePrice() {
            return effectivePrice;
        }
    }
}
