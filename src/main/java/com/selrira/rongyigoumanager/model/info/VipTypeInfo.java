package com.selrira.rongyigoumanager.model.info;

/**
 * List element named by OwnerInfo; no member of it is read yet.
 */
public class VipTypeInfo {
}
