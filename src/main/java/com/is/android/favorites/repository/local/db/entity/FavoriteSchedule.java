/*
 * Room entity for a favourite schedule whose data column holds an ISSchedule. The
 * IFavoriteSchedule getters read through to that schedule.
 */
package com.is.android.favorites.repository.local.db.entity;

import androidx.room.Entity;

import com.is.android.favorites.domain.ISLine;
import com.is.android.favorites.domain.ISStopArea;
import com.is.android.favorites.domain.ISStopPoint;
import com.is.android.favorites.domain.schedule.ISSchedule;
import com.is.android.favorites.repository.local.domain.IFavoriteSchedule;

/** A favourite schedule: a line at a stop area. */
@Entity(tableName = "favorite_schedule")
public class FavoriteSchedule extends FavoriteItem<ISSchedule> implements IFavoriteSchedule<ISSchedule> {

    @Override
    public String getId() {
        // Unlike FavoriteLine, the id here is the favourite's own key, not an id taken from the
        // data.
        return getFavoriteId();
    }

    /**
     * Each getter checks data first, so a row whose data column is NULL yields null properties
     * instead of throwing.
     */
    @Override public ISLine getLine() { return getData() == null ? null : getData().getLine(); }
    @Override public ISStopArea getStopArea() { return getData() == null ? null : getData().getStopArea(); }
    @Override public ISStopPoint getStopPoint() { return getData() == null ? null : getData().getStopPoint(); }
    @Override public ISStopArea getFromStopArea() { return getData() == null ? null : getData().getFromStopArea(); }
    @Override public FavoriteType getFavoriteType() { return getData() == null ? null : getData().getFavoriteType(); }
}
