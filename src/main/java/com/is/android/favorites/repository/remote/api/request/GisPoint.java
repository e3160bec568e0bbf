/*
 * A plain latitude and longitude pair in degrees. Unset coordinates stay 0.0, as Java doubles do,
 * and nothing checks their ranges.
 */
package com.is.android.favorites.repository.remote.api.request;

/** A position (WGS84). */
public class GisPoint {
    private double latitude;
    private double longitude;

    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
}
