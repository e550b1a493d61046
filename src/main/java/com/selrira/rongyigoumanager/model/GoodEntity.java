/*
 * Holds one goods row filled by Gson, and Serializable lets the whole object be passed in an
 * Intent or Bundle extra.
 */
package com.selrira.rongyigoumanager.model;

import java.io.Serializable;

/**
 * One goods item of the shop as the goods lists send it.
 */
public class GoodEntity implements Serializable {
    private long id;
    private String fullName;
    private String thumbnail;
    private double price;
    private double marketPrice;
    private int sales;
    private int stock;
    private String unit;
    /**
     * The name matches the reply key exactly because Gson maps by field name, so renaming this
     * field stops it from being filled.
     */
    private long modify_date;
    private boolean selected;

    public long getId() { return id; }

    public String getFullName() { return fullName; }

    public String getThumbnail() { return thumbnail; }

    public double getPrice() { return price; }

    public double getMarketPrice() { return marketPrice; }

    public int getSales() { return sales; }

    public int getStock() { return stock; }

    public String getUnit() { return unit; }

    public long getModify_date() { return modify_date; }

    public boolean isSelected() { return selected; }

    /**
     * This is the only setter, so selection is the one field that can change after parsing.
     */
    public void setSelected(boolean selected) { this.selected = selected; }
}
