package com.selrira.rongyigoumanager.model;

/**
 * Reply of member/coupon/bound.jhtml.
 */
public class RedTuiGuangBoundEntity extends BaseEntity {
}
