package com.is.android.favorites.repository.local.db.entity;

/** What a favourite schedule holds: a line at a stop point in one direction, or a line from a stop area to another. */
public enum FavoriteType {
    LINE_STOPPOINT_DIRECTION,
    LINE_STOPAREA_TO_STOPAREA
}
