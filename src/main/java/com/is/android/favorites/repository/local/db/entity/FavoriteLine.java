/*
 * Room entity for a favourite line. The id, name, order and data columns come from FavoriteItem,
 * and every line property IFavoriteLine asks for is read from the ISLine kept in data.
 */
package com.is.android.favorites.repository.local.db.entity;

import androidx.room.Entity;

import com.calberio.model.core.data.transport.Modes;
import com.is.android.favorites.domain.ISLine;
import com.is.android.favorites.repository.local.domain.IFavoriteLine;

/** A favourite line. */
@Entity(tableName = "favorite_line")
public class FavoriteLine extends FavoriteItem<ISLine> implements IFavoriteLine<ISLine> {

    /**
     * getId is the line's own id, not the favoriteId key. Like the other getters here, it throws a
     * NullPointerException when data is null.
     */
    @Override public String getId() { return getData().getId(); }
    @Override public String getSName() { return getData().getsName(); }
    @Override public String getLName() { return getData().getlName(); }
    /**
     * getsName and getlName repeat getSName and getLName for Java callers that use those
     * spellings.
     */
    @Override public String getsName() { return getSName(); }
    @Override public String getlName() { return getLName(); }
    @Override public String getColor() { return getData().getColor(); }
    @Override public String getTextColor() { return getData().getTextColor(); }
    @Override public Modes getMode() { return getData().getMode(); }
    @Override public String getSubnetworkName() { return getData().getSubnetworkName(); }
    @Override public String getImageName() { return getData().getImageName(); }
    @Override public String getImageTimestamp() { return getData().getImageTimestamp(); }
}
