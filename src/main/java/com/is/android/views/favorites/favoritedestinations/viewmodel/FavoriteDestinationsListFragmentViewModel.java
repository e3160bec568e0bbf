/*
 * Holds one list of favourite places that reads the repository again each time refreshFavorites
 * fires the refresh event, so nothing loads until that first call. Reordering and deleting go
 * straight to the repository, and each returns its own LiveData with the outcome.
 */
package com.is.android.views.favorites.favoritedestinations.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.calberio.sdk.data.commons.Resource;
import com.calberio.sdk.data.commons.SingleLiveEvent;
import com.calberio.sdktagmanager.SDKTagManager;
import com.is.android.favorites.repository.FavoriteRepository;
import com.is.android.favorites.repository.local.domain.IFavoritePlace;

import org.koin.java.KoinJavaComponent;

import java.util.List;

/** The favourite places of the list: read again on each refresh, moved and deleted. */
public class FavoriteDestinationsListFragmentViewModel extends AndroidViewModel {

    private LiveData<Resource<List<IFavoritePlace>>> places;
    private final SingleLiveEvent<Void> refreshSwitch = new SingleLiveEvent<>();
    private final FavoriteRepository repository = KoinJavaComponent.get(FavoriteRepository.class);
    private final SDKTagManager sdkTagManager;

    public FavoriteDestinationsListFragmentViewModel(Application application, SDKTagManager sdkTagManager) {
        super(application);
        this.sdkTagManager = sdkTagManager;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public LiveData<Resource<List<IFavoritePlace>>> getFavoritePlaces() {
        // The list is built once so every observer shares one switch map, and each refresh
        // replaces its source rather than building a new chain.
        if (places == null) {
            // The repository's legacy LiveData is cast to a raw LiveData so switchMap accepts it
            // as the resource list type, hence the suppressed warnings.
            places = Transformations.switchMap(refreshSwitch, v -> (LiveData) repository.getFavoritePlacesLegacy());
        }
        return places;
    }

    public void refreshFavorites() {
        // On each event, switchMap drops the previous repository LiveData and observes a fresh
        // one.
        refreshSwitch.call();
    }

    /** Orders the favourite places as [orderIds]. */
    public LiveData<Resource<Void>> updateFavoritePlaceOrder(List<String> orderIds) {
        return repository.updateFavoritePlaceOrder(orderIds);
    }

    public LiveData<Resource<Void>> removeFavorite(String favoriteId) {
        return repository.deleteFavoritePlace(favoriteId);
    }

    public SDKTagManager getSdkTagManager() {
        return sdkTagManager;
    }
}
