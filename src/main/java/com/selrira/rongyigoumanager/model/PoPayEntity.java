package com.selrira.rongyigoumanager.model;

/**
 * The reply to member/generationOrder/payment.jhtml: its message and the pay QR picture.
 */
public class PoPayEntity {

    private MessageModel message;
    private DataBean data;

    public MessageModel getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String payPic;

        public String getPayPic() {
            return payPic;
        }
    }
}
