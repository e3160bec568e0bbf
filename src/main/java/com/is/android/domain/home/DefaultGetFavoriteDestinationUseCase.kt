/*
 * Builds the favourite places section for the home screen as a flow, and handles the actions its
 * items trigger. invoke joins the cached favourite places stream from FavoriteRepository with the
 * search history flow. Each time either source emits, it rebuilds a DataSection with a home slot,
 * a work slot, then other favourites, then recent places in the slots that remain, up to
 * maxFavoritesCount. Every item carries lambdas for click and menu taps. These record an event
 * through sdkTagManager, open a BottomSheetMenu, or pass work to the closure classes along with
 * this use case. addToFavoriteDestination turns a Poi into a starred favourite request.
 */
package com.`is`.android.domain.home

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.lifecycle.lifecycleScope
import com.dropbox.android.external.store4.StoreRequest
import com.calberio.core.ui.bottomsheetmenu.BottomSheetMenu
import com.calberio.core.ui.bottomsheetmenu.BottomSheetMenuItem
import com.calberio.core.util.Feature
import com.calberio.core.util.goTo
import com.calberio.core.util.hasFeature
import com.calberio.feature.interop.instantbase.favorites.GetFavoriteDestinationUseCase
import com.calberio.feature.interop.search.DeleteSearchHistoryUseCase
import com.calberio.feature.interop.search.GetSearchHistoryAsFlowUseCase
import com.calberio.homearoundme.widgets.favorites.ui.Favorite
import com.calberio.homearoundme.widgets.favorites.ui.Recent
import com.calberio.homearoundme.widgets.favorites.ui.UnsetFavorite
import com.calberio.log.Timber
import com.calberio.model.core.data.layouts.HomePanelsV2
import com.calberio.model.core.data.place.Poi
import com.calberio.model.feature.homearoundme.DataSection
import com.calberio.model.feature.homearoundme.Section
import com.calberio.model.feature.homearoundme.WidgetDataProvider
import com.calberio.model.feature.homearoundme.WidgetItem
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.R
import com.`is`.android.domain.favorites.FavoritesFactory
import com.`is`.android.favorites.domain.ISAddress
import com.`is`.android.favorites.domain.ISPlace
import com.`is`.android.favorites.repository.FavoriteRepository
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.favorites.repository.local.domain.IFavoritePlace
import com.`is`.android.favorites.repository.remote.api.request.FavoritePlaceRequest
import com.`is`.android.views.favorites.favoritedestinations.FavoriteDestinationCreateActivity
import com.ncapdevi.fragnav.NavigationFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * The internal properties are passed into the closure classes together with this instance, so
 * those classes can reach the repository, search history deletion and tracking.
 */
class DefaultGetFavoriteDestinationUseCase(
    internal val favoriteRepository: FavoriteRepository,
    private val searchHistory: GetSearchHistoryAsFlowUseCase,
    internal val deleteSearchHistory: DeleteSearchHistoryUseCase,
    internal val sdkTagManager: SDKTagManager
) : GetFavoriteDestinationUseCase, WidgetDataProvider {

    /**
     * StoreRequest.cached(Unit, true) serves cached favourites and also asks for a refresh.
     * distinctUntilChanged drops repeated identical repository responses. combine only emits after
     * both flows have produced a value, and then emits again whenever either one changes.
     */
    override fun invoke(): Flow<Section> =
        DefaultGetFavoriteDestinationUseCaseInvokeInlinedFilterClosure(
            favoriteRepository.favoritePlaces.stream(StoreRequest.cached(Unit, true))
        )
            .distinctUntilChanged()
            .combine(searchHistory()) { data, recents ->
                val result = mutableListOf<WidgetItem>()
                // dataOrNull gives null while the response has no data, such as during loading or
                // after an error. Both slots then fall back to UnsetFavorite, others is empty, and
                // recents fill the rest.
                val favorites = data.dataOrNull()
                // Only the first HOME favourite fills the home slot. A second HOME entry is not
                // removed by minus below, so it appears among the others.
                val homeItem: IFavoritePlace<Any>? = favorites?.firstOrNull { it.picto == FavoritePlace.Icon.HOME }
                result.add(
                    homeItem?.toFavorite(R.drawable.ic_fav_home)
                        ?: UnsetFavorite(
                            R.string.favorite_default_name_home,
                            R.drawable.ic_fav_home,
                            DefaultGetFavoriteDestinationUseCaseInvokeClosure2x1(
                                this
                            )
                        )
                )

                val workItem: IFavoritePlace<Any>? = favorites?.firstOrNull { it.picto == FavoritePlace.Icon.WORK }
                result.add(
                    workItem?.toFavorite(R.drawable.ic_fav_work)
                        ?: UnsetFavorite(
                            R.string.work,
                            R.drawable.ic_fav_work,
                            DefaultGetFavoriteDestinationUseCaseInvokeClosure2x2(
                                this
                            )
                        )
                )
                // Others (two slots are kept for home and work)
                val others = favorites
                    ?.minus(setOf(homeItem, workItem))
                    ?.take(maxFavoritesCount - 2)
                    ?.filterNotNull()
                    ?: emptyList()

                // Others are the favourites left after removing home and work, capped at
                // maxFavoritesCount - 2. For example, with 6 favourites including home and work
                // and a limit of 5, 4 remain and 3 are kept. index and others.size describe
                // position within this list, which the menu uses to decide which reorder entries
                // it offers.
                others.forEachIndexed { index, favorite ->
                    runCatching {
                        // toFavorite throws when the favourite cannot be converted to a Poi.
                        // runCatching logs that failure and skips the item, so one bad favourite
                        // does not break the whole section.
                        favorite.toFavorite(
                            R.drawable.ic_fav_star,
                            R.color.favorite,
                            index,
                            others.size
                        )
                    }.onFailure { Timber.d(it) }
                        .getOrNull()
                        ?.let { result.add(it) }
                }

                // Fill the remaining slots with recents that are not already favorites
                val favoritesCountInResults = result.filter { it is UnsetFavorite || it is Favorite }.count()
                // Home and work always occupy two slots, set or not. Example: limit 5, with home
                // set, work unset and 2 other favourites converted gives 4, so 1 recent is added.
                // Recents matching a Favorite id are dropped after the first 5 are taken, then the
                // list is cut to that remaining count.
                val recentsCountToAdd = maxFavoritesCount - favoritesCountInResults
                result.addAll(
                    recents.take(maxFavoritesCount)
                        .filter { recent -> result.filterIsInstance<Favorite>().none { it.id == recent.id } }
                        .take(recentsCountToAdd)
                        .map { it.toRecentItem() }
                )

                DataSection(result, false)
            }

    /**
     * The value is read on every combine emission. Changing it takes effect on the next emission
     * but does not trigger one by itself.
     */
    var maxFavoritesCount = 5
    override val provides: HomePanelsV2
        get() = HomePanelsV2.FAVOURITE_PLACES

    /**
     * requireContext throws if the fragment is detached. When the feature is on, launch returns a
     * Job, so the activity fallback runs only when the feature check fails.
     */
    internal fun onFavoriteClicked(fragment: NavigationFragment, icon: FavoritePlace.Icon) {
        fragment.takeIf { fragment.requireContext().hasFeature(Feature.HomeAroundMe.FavoritePlaces) }?.lifecycleScope?.launch(
            block = DefaultGetFavoriteDestinationUseCaseOnFavoriteClickedClosure(fragment, icon)
        ) ?: FavoriteDestinationCreateActivity.launchActivityAtPositionForResult(
            fragment.activity,
            icon
        )
    }

    /**
     * The non-null assertion throws if favoritePlaceToPoi or toNewPoi yields null. The defaults
     * index 0 and listSize -1 mean that home and work menus show neither reorder entry.
     */
    private fun IFavoritePlace<Any>.toFavorite(
        @DrawableRes defaultIcon: Int,
        @ColorRes defaultColor: Int? = null,
        index: Int = 0,
        listSize: Int = -1
    ): Favorite {
        val poi = FavoritesFactory.favoritePlaceToPoi(this)?.toNewPoi()!!
        return Favorite(
            id = favoriteId,
            title = label,
            subTitle = poi.getAddressWithCity(),
            color = defaultColor,
            placeIcon = defaultIcon,
            onClick = action(this, poi),
            onMenuTap = moreAction(this, index, listSize)
        )
    }

    /**
     * City "Y" with postal code "1" becomes "Y (1)". With no postal code it becomes "Y " with a
     * trailing space. With no city the result is empty.
     */
    private fun Poi.getCity(): String = this.city?.let { "$it " + (this.postalCode?.let { code -> "($code)" } ?: "") } ?: ""
    /**
     * Null parts are skipped and the rest is joined with ", ". Address "X", city "Y" and postal
     * code "1" give "X, Y (1)". If both address and city are null, the result is empty.
     */
    private fun Poi.getAddressWithCity(): String =
        listOfNotNull(this.address, this.city?.let { "$it " + (this.postalCode?.let { code -> "($code)" } ?: "") })
            .joinToString()

    private fun action(place: IFavoritePlace<Any>, poi: Poi): (NavigationFragment) -> Unit =
        DefaultGetFavoriteDestinationUseCaseActionClosure(place, this, poi)

    /**
     * The event is tracked before the menu opens. Edit and delete are always listed.
     */
    private fun moreAction(place: IFavoritePlace<Any>, index: Int, listSize: Int): (NavigationFragment) -> Unit = { fragment: NavigationFragment ->
        sdkTagManager.track(DefaultGetFavoriteDestinationUseCaseMoreActionClosure1x1)
        BottomSheetMenu.show(fragment.requireActivity(), mutableListOf<BottomSheetMenuItem>().apply {
            // Up is offered for every position except the first.
            if (index != 0)
                add(
                    BottomSheetMenuItem(
                        R.drawable.ic_keyboard_arrow_up_black_24dp,
                        R.string.reorder_up,
                        action = DefaultGetFavoriteDestinationUseCaseMoreActionClosure1x2(
                            fragment,
                            this@DefaultGetFavoriteDestinationUseCase,
                            place
                        )
                    )
                )
            // Down is offered only when the list size is known and the item is not last. With 3
            // items, index 0 shows down only, index 1 shows both, and index 2 shows up only.
            if (listSize != -1 && index != listSize.dec())
                add(
                    BottomSheetMenuItem(
                        R.drawable.ic_keyboard_arrow_down_black_24dp,
                        R.string.reorder_down,
                        action = DefaultGetFavoriteDestinationUseCaseMoreActionClosure1x3(
                            fragment,
                            this@DefaultGetFavoriteDestinationUseCase,
                            place
                        )
                    )
                )
            add(
                BottomSheetMenuItem(
                    R.drawable.ic_edit_24dp,
                    R.string.edit,
                    action = DefaultGetFavoriteDestinationUseCaseMoreActionClosure1x4(
                        fragment,
                        place
                    )
                )
            )
            add(
                BottomSheetMenuItem(
                    R.drawable.ic_delete_black_24dp,
                    R.string.delete,
                    action = DefaultGetFavoriteDestinationUseCaseMoreActionClosure1x5(
                        fragment,
                        this@DefaultGetFavoriteDestinationUseCase,
                        place
                    )
                )
            )
        })

    }

    /**
     * Clicking tracks an event and navigates to this Poi. The menu action offers "add to
     * favourite" and "delete" for this recent entry, with both actions receiving this use case and
     * the Poi.
     */
    private fun Poi.toRecentItem() = Recent(
        id = id,
        title = name,
        subTitle = getCity(),
        onClick = { fragment ->
            sdkTagManager.track(DefaultGetFavoriteDestinationUseCaseToRecentItemClosure1x1)
            fragment.goTo(null, this)
        },
        onDismiss = { fragment ->
            sdkTagManager.track(DefaultGetFavoriteDestinationUseCaseToRecentItemClosure2x1)
            BottomSheetMenu.show(fragment.requireActivity(), mutableListOf<BottomSheetMenuItem>().apply {
                add(
                    BottomSheetMenuItem(
                        R.drawable.ic_fav_star,
                        R.string.add_to_favorite,
                        action = DefaultGetFavoriteDestinationUseCaseToRecentItemClosure2x2(
                            fragment,
                            this@DefaultGetFavoriteDestinationUseCase,
                            this@toRecentItem
                        )
                    )
                )
                add(
                    BottomSheetMenuItem(
                        R.drawable.ic_delete_black_24dp,
                        R.string.delete,
                        action = DefaultGetFavoriteDestinationUseCaseToRecentItemClosure2x3(
                            fragment,
                            this@DefaultGetFavoriteDestinationUseCase,
                            this@toRecentItem
                        )
                    )
                )
            })
        }
    )

    /**
     * Saves the Poi as a starred favourite, so it shows among the other favourites rather than in
     * the home or work slots. valueOf throws IllegalArgumentException when poi.type does not match
     * a constant name in ISPlace.Type. The Poi's name is used both as the label and as the address
     * name, and its id is reused as the favourite id.
     */
    internal suspend fun Poi.addToFavoriteDestination() {
        val poi = this
        val newFavorite = FavoritePlaceRequest()
        newFavorite.picto = FavoritePlace.Icon.STAR
        newFavorite.label = poi.name
        newFavorite.id = poi.id
        newFavorite.type = ISPlace.Type.valueOf(poi.type)
        newFavorite.address = ISAddress().apply {
            this.city = poi.city
            this.postCode = poi.postalCode
            this.lat = poi.latLng.latitude
            this.lon = poi.latLng.longitude
            this.name = poi.name
        }
        favoriteRepository.addFavoritePlaceAsync(newFavorite)
    }
}
