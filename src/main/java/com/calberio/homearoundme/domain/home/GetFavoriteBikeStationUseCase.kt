/*
 * Feeds the home's favourite bike-station widget. Each time the favourites table changes, its rows
 * become BikeSharingStation places, which the closure turns into a section. requestBikeStation
 * builds one widget per station, and its position in the list decides which reorder entries its
 * menu shows. Reordering goes through the DAO, while deleting goes through the favorites
 * repository; both run in the fragment's lifecycle scope.
 */
package com.calberio.homearoundme.domain.home

import androidx.lifecycle.lifecycleScope
import com.calberio.core.ui.bottomsheetmenu.BottomSheetMenu
import com.calberio.core.ui.bottomsheetmenu.BottomSheetMenuItem
import com.calberio.feature.interop.favorites.FavoritesPointOfMobilityRepository
import com.calberio.homearoundme.R
import com.calberio.homearoundme.widgets.favorites.ui.FavoriteBikeStationWidget
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.layouts.HomePanelsV2
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.type.StringResource
import com.calberio.model.feature.homearoundme.Section
import com.calberio.model.feature.homearoundme.WidgetDataProvider
import com.calberio.repository.place.data.PlaceRepository
import com.dropbox.android.external.store4.StoreRequest
import com.`is`.android.favorites.repository.local.db.FavoritesDatabase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

/**
 * The home widget of the user's favourite bike-sharing stations, in their order: each with what the server
 * reports of it now, and a menu to move it up or down or to delete it.
 */
class GetFavoriteBikeStationUseCase(
    private val database: FavoritesDatabase,
    private val favorites: FavoritesPointOfMobilityRepository,
    private val placeRepository: PlaceRepository,
    private val appNetworkManager: AppNetworkManager,
) : WidgetDataProvider {

    /**
     * The home panel type that this provider fills.
     */
    override val provides: HomePanelsV2
        get() = HomePanelsV2.FAVOURITE_BIKESHARINGSTATION

    /**
     * Each emission of the DAO's flow is mapped again, so a reorder or a delete produces a new
     * section.
     */
    override fun invoke(): Flow<Section?> = GetFavoriteBikeStationUseCaseInvokeInlinedMapClosure(
        database.favoriteBikeSharingStationDao().getAsFlow().map { stations ->
            stations.map { Place.BikeSharingStation(it.id, LatLng(it.latitude, it.longitude), it.name, it.brandId, it.market, it.active) }
        },
        this,
    )

    /**
     * index and size describe the station's place in the current list and decide the menu entries.
     * With size 3, index 0 gets down and delete, index 1 gets up, down and delete, and index 2
     * gets up and delete.
     */
    internal fun requestBikeStation(station: Place.BikeSharingStation, index: Int, size: Int): FavoriteBikeStationWidget {
        // brand is null when the station has no operator or the network does not know it. The
        // widget then has no icon, and its subtitle is the generic bike-station string.
        val brand = station.operatorId?.let { appNetworkManager.network.brands[it] }
        // informationList streams the cached station, then a refreshed one; mapNotNull drops the
        // loading and error responses.
        return FavoriteBikeStationWidget(
            id = station.id,
            iconUrl = brand?.logo,
            title = station.name,
            subtitle = brand?.name?.let(::StringResource) ?: StringResource(R.string.mode_bikesharingstation),
            description = station.description.orEmpty(),
            informationList = GetFavoriteBikeStationUseCaseRequestBikeStationInlinedMapClosure(
                placeRepository.getBikeSharingStation().stream(StoreRequest.cached(station.id, refresh = true))
                    .mapNotNull { it.dataOrNull() },
                brand,
            ),
            onMoreClicked = { fragment ->
                BottomSheetMenu.show(fragment.requireActivity(), buildList {
                    // the dao moves a station down the list for a negative direction
                    if (index != 0) add(BottomSheetMenuItem(textRes = R.string.reorder_up) {
                        // Runs in the fragment's lifecycle scope, so it is cancelled if the
                        // fragment is destroyed before it finishes.
                        fragment.lifecycleScope.launch { database.favoriteBikeSharingStationDao().reorder(station.id, 1) }
                    })
                    // With a single station, index 0 is both first and last, so only delete is
                    // offered.
                    if (index != size - 1) add(BottomSheetMenuItem(textRes = R.string.reorder_down) {
                        fragment.lifecycleScope.launch { database.favoriteBikeSharingStationDao().reorder(station.id, -1) }
                    })
                    // Delete is offered for every station, wherever it sits in the list.
                    add(BottomSheetMenuItem(textRes = R.string.delete) {
                        // The delete goes through the favorites repository, not through the DAO
                        // that reorders.
                        fragment.lifecycleScope.launch { favorites.deleteBikeSharingStation(station.id) }
                    })
                })
            },
        )
    }
}
