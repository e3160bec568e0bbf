package com.is.android.favorites.repository.local.domain;

import com.is.android.favorites.domain.ISLine;
import com.is.android.favorites.domain.ISStopArea;
import com.is.android.favorites.domain.ISStopPoint;
import com.is.android.favorites.repository.local.db.entity.FavoriteType;

/** A favourite schedule of the user (a line at a stop). */
public interface IFavoriteSchedule<T> {
    String getId();
    String getFavoriteId();
    ISLine getLine();
    ISStopArea getStopArea();
    ISStopPoint getStopPoint();
    ISStopArea getFromStopArea();
    FavoriteType getFavoriteType();
}
