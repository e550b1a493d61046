package com.selrira.rongyigoumanager.model.info;

/**
 * Reply of member/consumer/becomevip.jhtml: only its message is read.
 */
public class DataInfo extends BaseEntity {
}
