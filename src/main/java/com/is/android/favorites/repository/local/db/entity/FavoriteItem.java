package com.is.android.favorites.repository.local.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;

/** A favourite as it is stored and synchronised: its id, its name, its rank and what it is (a place, a line...). */
public abstract class FavoriteItem<T> {

    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "id")
    @Expose
    private String favoriteId = "";

    @ColumnInfo(name = "name")
    @Expose
    private String label;

    @Expose
    private int order;

    @Expose
    private T data;

    @NonNull
    public String getFavoriteId() { return favoriteId; }
    public void setFavoriteId(@NonNull String favoriteId) { this.favoriteId = favoriteId; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public int getOrder() { return order; }
    public void setOrder(int order) { this.order = order; }
    public T getData() { return data; }
    public void setData(T data) { this.data = data; }
}
