/*
 * Access to a favourite place for the rest of the app. The id, type, city, post code, modes,
 * deletability and icon can be changed through it. The favourite id, label, address name, position
 * and order are read-only here.
 */
package com.is.android.favorites.repository.local.domain;

import com.is.android.favorites.domain.ISPlace;
import com.is.android.favorites.repository.local.db.entity.FavoritePlace;
import com.is.android.favorites.repository.remote.api.request.GisPoint;

import java.util.List;

/** A favourite place of the user (home, work or a starred place). */
public interface IFavoritePlace<T> {
    String getId();
    void setId(String id);
    String getFavoriteId();
    String getLabel();
    ISPlace.Type getType();
    void setType(ISPlace.Type type);
    String getCity();
    void setCity(String city);
    String getPostCode();
    void setPostCode(String postCode);
    List<String> getModes();
    void setModes(List<String> modes);
    /**
     * For FavoritePlace, this flag is the canBeDeleted value that the favourites service sends.
     */
    boolean isCanBeDeleted();
    void setCanBeDeleted(boolean canBeDeleted);
    FavoritePlace.Icon getPicto();
    void setPicto(FavoritePlace.Icon picto);
    String getAddressName();
    GisPoint getPosition();
    int getOrder();
}
