package com.is.android.favorites.domain;

import com.google.gson.annotations.Expose;

/** The address of a favourite place (also the location of a park, a park and ride, a company place). */
public class ISAddress {
    @Expose
    private String name;
    @Expose
    private String city;
    @Expose
    private String postCode;
    @Expose
    private double lat;
    @Expose
    private double lon;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getPostCode() { return postCode; }
    public void setPostCode(String postCode) { this.postCode = postCode; }
    public double getLat() { return lat; }
    public void setLat(double lat) { this.lat = lat; }
    public double getLon() { return lon; }
    public void setLon(double lon) { this.lon = lon; }
}
