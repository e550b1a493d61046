package com.selrira.rongyigoumanager.model;

/**
 * EventBus event posted when an order leaves the shipping state: 2 = shipped, 3 = pickup code
 * redeemed.
 */
public class EventOrderQrDelivery {
    private int type;

    public EventOrderQrDelivery(int type) {
        this.type = type;
    }
}
