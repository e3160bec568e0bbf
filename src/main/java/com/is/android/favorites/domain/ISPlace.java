package com.is.android.favorites.domain;

import com.google.gson.annotations.Expose;

/**
 * The place of a favourite: its type says which of the address, the stop area, the park, the park and ride, the
 * ride sharing park or the company place holds its location; a place of another type holds it itself (lat, lon).
 */
public class ISPlace {

    /** The types of place; the order is the one FavoritePlace reads the location by. */
    public enum Type {
        STOP_AREA, ADDRESS, STOP_PLACE, PARK_AND_RIDE, PARK, BIKESHARINGSTATION, CARSHARING, POINTOFSALE,
        RIDE_SHARING_PARK, CITY, COMPANY_PLACE, STOPAREA, SITE, PARKANDRIDE, STOP_POINT, STOPPOINT, COMPANYPLACE,
        POINTOFINTEREST, STOPPLACE, EXTERNAL, EXTERNAL_LOCATION
    }

    @Expose
    private String id;
    @Expose
    private double lat;
    @Expose
    private double lon;
    @Expose
    private ISAddress address;
    @Expose
    private ISStopArea stopArea;
    @Expose
    private ISAddress park;
    @Expose
    private ISAddress parkAndRide;
    @Expose
    private ISAddress rideSharingPark;
    @Expose
    private ISAddress companyPlace;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public double getLat() { return lat; }
    public void setLat(double lat) { this.lat = lat; }
    public double getLon() { return lon; }
    public void setLon(double lon) { this.lon = lon; }
    public ISAddress getAddress() { return address; }
    public void setAddress(ISAddress address) { this.address = address; }
    public ISStopArea getStopArea() { return stopArea; }
    public void setStopArea(ISStopArea stopArea) { this.stopArea = stopArea; }
    public ISAddress getPark() { return park; }
    public ISAddress getParkAndRide() { return parkAndRide; }
    public ISAddress getRideSharingPark() { return rideSharingPark; }
    public ISAddress getCompanyPlace() { return companyPlace; }
}
