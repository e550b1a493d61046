/*
 * Five unread counters for account, message, order, activity and review, held as primitive ints,
 * so any counter missing from the reply reads as 0.
 */
package com.selrira.rongyigoumanager.model;

/**
 * Unread counts: data of member/message/count.jhtml.
 */
public class SystemMessgeEntity {
    private int account;
    private int message;
    private int order;
    private int activity;
    private int review;

    public int getAccount() {
        return account;
    }

    public int getMessage() {
        return message;
    }

    public int getOrder() {
        return order;
    }

    public int getActivity() {
        return activity;
    }

    public int getReview() {
        return review;
    }
}
