package com.is.android.favorites.domain.schedule;

import com.google.gson.annotations.Expose;
import com.is.android.favorites.domain.ISLine;
import com.is.android.favorites.domain.ISStopArea;

/** A favourite schedule: a line at a stop area. */
public class ISSchedule {
    @Expose
    private ISLine line;
    @Expose
    private ISStopArea stopArea;

    public void setStopArea(ISStopArea stopArea) { this.stopArea = stopArea; }

    public ISLine getLine() { return line; }
    public ISStopArea getStopArea() { return stopArea; }
}
