package com.is.android.favorites.repository.remote.api.request;

import com.is.android.favorites.domain.ISAddress;
import com.is.android.favorites.domain.ISPlace;
import com.is.android.favorites.repository.local.db.entity.FavoritePlace;

/** A place to keep as a favourite (or the new values of a favourite place): its place, its name and its icon. */
public class FavoritePlaceRequest {
    private String id;
    private String favoriteId;
    private String label;
    private FavoritePlace.Icon picto;
    private ISPlace.Type type;
    private ISAddress address;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    /** The favourite's id when the caller gives it (numbered favourites), else the place's. */
    public String getFavoriteId() { return favoriteId; }
    public void setFavoriteId(String favoriteId) { this.favoriteId = favoriteId; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public FavoritePlace.Icon getPicto() { return picto; }
    public void setPicto(FavoritePlace.Icon picto) { this.picto = picto; }
    public ISPlace.Type getType() { return type; }
    public void setType(ISPlace.Type type) { this.type = type; }
    public ISAddress getAddress() { return address; }
    public void setAddress(ISAddress address) { this.address = address; }
}
