/*
 * A stop point that is only read: it has getters but no setters, so its id, name and position come
 * from Gson filling the fields.
 */
package com.is.android.favorites.domain;

import com.google.gson.annotations.Expose;

/** The stop point of a favourite schedule. */
public class ISStopPoint {
    @Expose
    private String id;
    @Expose
    private String name;
    @Expose
    private double lat;
    @Expose
    private double lon;

    public String getId() { return id; }
    public String getName() { return name; }
    public double getLat() { return lat; }
    public double getLon() { return lon; }
}
