package com.selrira.rongyigoumanager.model;

/**
 * EventBus event telling that a payment went through ("pay_success", "pay_success_toufang").
 */
public class SuccessEvent {
    private final String message;

    public SuccessEvent(String message) {
        this.message = message;
    }
}
