/*
 * Serializable public-field location: address parts as strings, a long time, and lng, lon and lat
 * coordinates as doubles.
 */
package com.selrira.rongyigoumanager.model.monitor;

import java.io.Serializable;

public class Position implements Serializable {
    public String province;
    public String city;
    public String district;
    public String street;
    public String streetNumber;
    public String address;
    public long time;
    public double lng;
    public double lat;
    public double lon;
}
