/*
 * Holds the state of the favourite lines list screen: a list that re-queries the favorites manager
 * on each refresh, and calls to reorder or remove favourites. Removing a line that has an alerting
 * subscription first drops that subscription and only then deletes the favourite. The list
 * LiveData is built lazily on first request and reused afterwards.
 */
package com.is.android.views.favorites.favoritelines.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;

import com.calberio.feature.interop.instantbase.alerting.LineSubscriptionsStatus;
import com.calberio.sdk.data.commons.Resource;
import com.calberio.sdk.data.commons.SingleLiveEvent;
import com.calberio.sdk.managers.network.ISApiError;
import com.calberio.sdktagmanager.SDKTagManager;
import com.is.android.domain.alerting.AlertingCompat;
import com.is.android.domain.favorites.FavoritesManager;
import com.is.android.favorites.repository.local.domain.IFavoriteLine;

import java.util.List;

import kotlin.Unit;

public class FavoriteLinesListFragmentViewModel extends AndroidViewModel {

    private LiveData<Resource<List<IFavoriteLine>>> lines;
    private SingleLiveEvent<Void> refreshSwitch = new SingleLiveEvent<>();
    private FavoritesManager manager;
    private SDKTagManager sdkTagManager;

    public FavoriteLinesListFragmentViewModel(Application application, SDKTagManager sdkTagManager) {
        super(application);
        this.manager = FavoritesManager.getInstance(getApplication());
        this.sdkTagManager = sdkTagManager;
    }

    public LiveData<Resource<List<IFavoriteLine>>> getFavoriteLines() {
        if (lines == null) {
            // switchMap drops the previous manager LiveData whenever refreshSwitch fires, so only
            // the newest query feeds the list; the result is built once, so repeated calls return
            // the same instance.
            lines = Transformations.switchMap(refreshSwitch, v -> manager.getFavoriteLines());
        }
        return lines;
    }

    public void refreshData() {
        refreshSwitch.call();
    }

    public LiveData<Resource<Void>> updateFavoriteLineOrder(List<String> orderIds) {
        return manager.updateFavoriteLine(orderIds);
    }

    public LiveData<Resource<Void>> removeFavorite(String objectId, String lineId) {
        if (AlertingCompat.hasAlertingOrStifMonitoringEnabledForLines() && AlertingCompat.isLineSubscribedForAlerting(objectId)) {
            MediatorLiveData<Resource<Void>> liveData = new MediatorLiveData<>();
            // Loading is posted at once so observers show progress while the subscription is
            // removed.
            liveData.postValue(Resource.loading(null));
            AlertingCompat.removeSubscriptionForLineId(objectId, null, (LineSubscriptionsStatus lineSubscriptionsStatus) -> {
                // The favourite is deleted only after the subscription removal succeeds; the
                // manager's results are relayed through the mediator.
                liveData.addSource(manager.removeFavoriteLine(objectId, lineId), liveData::postValue);
                return Unit.INSTANCE;
            }, throwable -> {
                // On failure the favourite is kept and an error with code 500 is posted.
                liveData.postValue(Resource.error(new ISApiError(500, "", "Cannot remove monitoring"), null));
                return Unit.INSTANCE;
            });
            return liveData;
        } else {
            // No subscription to drop, so the manager's removal LiveData is returned directly.
            return manager.removeFavoriteLine(objectId, lineId);
        }
    }

    public SDKTagManager getSdkTagManager() {
        return sdkTagManager;
    }
}
