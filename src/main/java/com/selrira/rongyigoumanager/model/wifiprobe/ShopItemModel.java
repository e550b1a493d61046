package com.selrira.rongyigoumanager.model.wifiprobe;

import java.io.Serializable;

/**
 * List element of ShopItemResponse; no member of it is read yet.
 */
public class ShopItemModel implements Serializable {
}
