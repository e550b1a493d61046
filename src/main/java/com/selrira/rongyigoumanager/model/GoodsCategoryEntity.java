package com.selrira.rongyigoumanager.model;

/**
 * A goods category of the shop with the number of goods it holds.
 */
public class GoodsCategoryEntity {
    private long id;
    private String name;
    private int products;
    private boolean show;
    private boolean selected;

    public long getId() { return id; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public int getProducts() { return products; }

    public boolean isShow() { return show; }

    public void setShow(boolean show) { this.show = show; }

    public boolean isSelected() { return selected; }

    public void setSelected(boolean selected) { this.selected = selected; }
}
