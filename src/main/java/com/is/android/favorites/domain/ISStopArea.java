/*
 * A stop area as Gson reads and writes it: each of its seven fields is marked @Expose, so a Gson
 * set to serialise only exposed fields still carries all of them. Plain getters and setters, with
 * no checks, give the rest of the app access.
 */
package com.is.android.favorites.domain;

import com.google.gson.annotations.Expose;

import java.util.List;

/** The stop area of a favourite place. */
public class ISStopArea {
    @Expose
    private String id;
    @Expose
    private String name;
    @Expose
    private String city;
    @Expose
    private String postalCode;
    /**
     * Coordinates missing from the JSON leave lat and lon at 0.0, not null.
     */
    @Expose
    private double lat;
    @Expose
    private double lon;
    @Expose
    private List<String> modes;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    /**
     * postalCode has no setter, so it only gets a value when Gson fills the field.
     */
    public String getPostalCode() { return postalCode; }
    public double getLat() { return lat; }
    public void setLat(double lat) { this.lat = lat; }
    public double getLon() { return lon; }
    public void setLon(double lon) { this.lon = lon; }
    public List<String> getModes() { return modes; }
    public void setModes(List<String> modes) { this.modes = modes; }
}
