/*
 * Exposes the favourite lines as LiveData of Resource wrappers and lets callers add, reorder and
 * remove them. getInstance ignores its Context and returns whatever FavoritesManager Koin has
 * registered.
 */
package com.is.android.domain.favorites;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.calberio.sdk.data.commons.Resource;
import com.is.android.favorites.domain.ISLine;
import com.is.android.favorites.repository.local.domain.IFavoriteLine;

import org.koin.java.KoinJavaComponent;

import java.util.List;

/** The user's favourites, as the legacy screens read them. */
public interface FavoritesManager {

    static FavoritesManager getInstance(Context context) {
        return KoinJavaComponent.get(FavoritesManager.class);
    }

    LiveData<Resource<List<IFavoriteLine>>> getFavoriteLines();

    LiveData<Resource<IFavoriteLine>> addFavoriteLine(ISLine line);

    /** Orders the favourite lines as [orderedFavoriteIds]. */
    LiveData<Resource<Void>> updateFavoriteLine(List<String> orderedFavoriteIds);

    /**
     * Takes both the line's id and the favourite's own id; the Void result carries only the
     * operation's status.
     */
    LiveData<Resource<Void>> removeFavoriteLine(String lineId, String favoriteId);
}
