package com.is.android.favorites.repository.local.db.entity;

import androidx.room.Entity;

import com.is.android.favorites.domain.schedule.ISSchedule;
import com.is.android.favorites.repository.local.domain.IFavoriteSchedule;

/** A favourite schedule: a line at a stop area. */
@Entity(tableName = "favorite_schedule")
public class FavoriteSchedule extends FavoriteItem<ISSchedule> implements IFavoriteSchedule<ISSchedule> {

    @Override
    public String getId() {
        return getFavoriteId();
    }
}
