package com.is.android.favorites.domain.schedule;

import com.google.gson.annotations.Expose;
import com.is.android.favorites.domain.ISLine;
import com.is.android.favorites.domain.ISStopArea;
import com.is.android.favorites.domain.ISStopPoint;
import com.is.android.favorites.repository.local.db.entity.FavoriteType;

/** A favourite schedule: a line at a stop area (at one of its stop points, or towards another stop area). */
public class ISSchedule {
    @Expose
    private ISLine line;
    @Expose
    private ISStopArea stopArea;
    @Expose
    private ISStopPoint stopPoint;
    @Expose
    private ISStopArea fromStopArea;
    @Expose
    private FavoriteType favoriteType;

    public void setStopArea(ISStopArea stopArea) { this.stopArea = stopArea; }

    public ISLine getLine() { return line; }
    public ISStopArea getStopArea() { return stopArea; }
    public ISStopPoint getStopPoint() { return stopPoint; }
    public ISStopArea getFromStopArea() { return fromStopArea; }
    public FavoriteType getFavoriteType() { return favoriteType; }
}
