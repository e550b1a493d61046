/*
 * Holds one shareable goods item: names, id, price, rate, thumbnail, sales volume, earned amount,
 * share count, a recommendation value and a share id. It extends BaseEntity and adds an isSelete
 * flag that starts false and is changed only by setSelete.
 */
package com.selrira.rongyigoumanager.model.monitor;

import com.selrira.rongyigoumanager.model.info.BaseEntity;

import java.io.Serializable;

public class ShareGoods extends BaseEntity implements Serializable{
    private String name;
    private long id;
    /**
     * rate and subTotal are kept as strings while price and earnedAmount are doubles, so the two
     * groups need different handling before any arithmetic.
     */
    private String rate;
    private double price;
    private String thumbnail;
    private int volume;
    private double earnedAmount;
    private int shareTimes;
    private String fullName;
    /**
     * An int rather than a boolean; this class gives no meaning to particular values.
     */
    private int isRecommended;
    /**
     * shareId is a separate long from id, and nothing here keeps the two in step.
     */
    private long shareId;
    private String   subTotal;
    /**
     * Starts false, the same as the boolean default; the accessors are isSelete and setSelete,
     * following the field name as spelled.
     */
    private boolean isSelete = false;

    public long getId() {return id;}

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public void setId(long id) { this.id = id; }

    public String getRate() { return rate; }

    public void setRate(String rate) { this.rate = rate; }

    public double getPrice() { return price; }

    public void setPrice(double price) { this.price = price; }

    public String getThumbnail() { return thumbnail; }

    public void setThumbnail(String thumbnail) { this.thumbnail = thumbnail; }

    public int getVolume() { return volume; }

    public void setVolume(int volume) { this.volume = volume; }

    public double getEarnedAmount() { return earnedAmount; }

    public void setEarnedAmount(double earnedAmount) { this.earnedAmount = earnedAmount; }

    public int getShareTimes() { return shareTimes; }

    public void setShareTimes(int shareTimes) { this.shareTimes = shareTimes; }

    public String getFullName() { return fullName; }

    public void setFullName(String fullName) { this.fullName = fullName; }

    public long getShareId() { return shareId; }

    public void setShareId(long shareId) { this.shareId = shareId; }

    public boolean isSelete() { return isSelete; }

    public void setSelete(boolean selete) { isSelete = selete; }

    public int getIsRecommended() { return isRecommended; }

    public void setIsRecommended(int isRecommended) { this.isRecommended = isRecommended; }

    public String getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(String subTotal) {
        this.subTotal = subTotal;
    }

}
