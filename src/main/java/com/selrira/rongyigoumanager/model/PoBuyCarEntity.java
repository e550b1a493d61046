/*
 * Cart reply: message holds the server message and data holds the cart. The cart has a list of
 * tenants, each with its cart items, and an effectivePrice. Of all the members, only an item's
 * quantity and selected flag have setters, so they are what the client edits in place.
 * effectivePrice has no setter and keeps the value last parsed, so it stays as it is after those
 * edits until a new reply is read.
 */
package com.selrira.rongyigoumanager.model;

import java.math.BigDecimal;
import java.util.List;

/**
 * The cart (member/cart/list.jhtml): items grouped by tenant and the price of the selected ones.
 */
public class PoBuyCarEntity {

    private MessageModel message;
    private DataBean data;

    public MessageModel getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private BigDecimal effectivePrice;
        private List<TenantsBean> tenants;

        public BigDecimal getEffectivePrice() {
            return effectivePrice;
        }

        public List<TenantsBean> getTenants() {
            return tenants;
        }

        public static class TenantsBean {
            private List<CartItemsBean> cartItems;

            public List<CartItemsBean> getCartItems() {
                return cartItems;
            }

            public static class CartItemsBean {
                /**
                 * Boxed Long, so an item sent without an id has a null id here.
                 */
                private Long id;
                /**
                 * BigDecimal, so quantity times price stays exact; for example 3 × 9.90 gives
                 * 29.70 with multiply, with no binary rounding.
                 */
                private BigDecimal quantity;
                private boolean selected;
                private String fullName;
                private BigDecimal price;
                private String thumbnail;

                public Long getId() {
                    return id;
                }

                public BigDecimal getQuantity() {
                    return quantity;
                }

                public void setQuantity(BigDecimal quantity) {
                    this.quantity = quantity;
                }

                public boolean isSelected() {
                    return selected;
                }

                /**
                 * Changes only this item's flag; effectivePrice is not recomputed from it here.
                 */
                public void setSelected(boolean selected) {
                    this.selected = selected;
                }

                public String getFullName() {
                    return fullName;
                }

                public BigDecimal getPrice() {
                    return price;
                }

                public String getThumbnail() {
                    return thumbnail;
                }
            }
        }
    }
}
