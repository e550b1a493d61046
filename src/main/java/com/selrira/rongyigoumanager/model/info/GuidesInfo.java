package com.selrira.rongyigoumanager.model.info;

/**
 * List element named by VipTypeDetailInfo; no member of it is read yet.
 */
public class GuidesInfo {
}
