package com.selrira.rongyigoumanager.model;

/**
 * Reply of member/redPacket/verification.jhtml.
 */
public class HongbaoHexiaoEntity extends BaseEntity {
}
