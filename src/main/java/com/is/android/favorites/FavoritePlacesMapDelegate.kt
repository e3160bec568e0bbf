/*
 * Turns the favorite places held by the repository into map marker options, each paired with the
 * favorite it was built from. The flow from favoritePlaceMarkers reads the repository's store and
 * keeps the data it emits. It rebuilds the whole marker list on each emission. Each marker icon
 * stacks a tinted round background under a white pictogram chosen by the favorite's picto, and
 * every marker draws from the same lazily built drawables.
 */
package com.`is`.android.favorites

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable

import androidx.core.graphics.drawable.DrawableCompat

import com.dropbox.android.external.store4.StoreRequest
import com.calberio.core.util.Feature
import com.calberio.core.util.hasFeature
import com.calberio.maps.model.BitmapDescriptorFactory
import com.calberio.maps.model.LatLng
import com.calberio.maps.model.MarkerOptions
import com.`is`.android.favorites.repository.FavoriteRepository
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.favorites.repository.local.domain.IFavoritePlace
import com.`is`.android.sharedextensions.dp2px
import com.`is`.android.sharedextensions.emitOnlyData
import com.`is`.android.sharedextensions.getCompatColor
import com.`is`.android.sharedextensions.getCompatDrawable

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The context is only read inside lazy initializers, so each drawable, color and the feature check
 * is resolved once, on first use.
 */
internal class FavoritePlacesMapDelegate(context: Context, private val favoriteRepository: FavoriteRepository) {
    /**
     * The feature check runs on first access and its result is kept for the life of this object.
     */
    val hasNewFavoritePlaces by lazy { context.hasFeature(Feature.HomeAroundMe.FavoritePlaces) }

    /**
     * Star favorites get the primary network color behind the pictogram, while home and work get
     * the secondary one; both load the same outer background shape.
     */
    private val favoriteBackgroundPrimaryDrawable: Drawable? by lazy {
        context.getCompatDrawable(R.drawable.ic_mode_poi_outer_background)?.apply {
            DrawableCompat.setTintList(this, ColorStateList.valueOf(context.getCompatColor(R.color.networkPrimaryColor)))
        }
    }

    private val favoriteBackgroundSecondaryDrawable: Drawable? by lazy {
        context.getCompatDrawable(R.drawable.ic_mode_poi_outer_background)?.apply {
            DrawableCompat.setTintList(this, ColorStateList.valueOf(context.getCompatColor(R.color.networkSecondaryColor)))
        }
    }

    /**
     * Every pictogram is tinted white, whatever the color of the background under it.
     */
    private val favoriteIconDrawable: Drawable? by lazy {
        context.getCompatDrawable(R.drawable.ic_fav_star)?.apply {
            DrawableCompat.setTintList(this, ColorStateList.valueOf(Color.WHITE))
        }
    }

    private val favoriteHomeIconDrawable: Drawable? by lazy {
        context.getCompatDrawable(R.drawable.ic_fav_home)?.apply {
            DrawableCompat.setTintList(this, ColorStateList.valueOf(Color.WHITE))
        }
    }

    private val favoriteWorkIconDrawable: Drawable? by lazy {
        context.getCompatDrawable(R.drawable.ic_fav_work)?.apply {
            DrawableCompat.setTintList(this, ColorStateList.valueOf(Color.WHITE))
        }
    }

    /**
     * Two dp converted to pixels, used as the gap between the background's edges and the
     * pictogram.
     */
    private val favoriteIconSpacing by lazy { context.dp2px(2) }

    /**
     * Key Unit with refresh false asks the store for what it already holds without forcing a fresh
     * fetch. Each emitted list maps to a new list of marker pairs in the same order.
     */
    fun favoritePlaceMarkers(): Flow<List<Pair<IFavoritePlace<Any>, MarkerOptions>>> = favoriteRepository.favoritePlaces
        .stream(StoreRequest.cached(Unit, false))
        .emitOnlyData()
        .map {
            // One MarkerOptions per favorite, placed at its latitude and longitude, with an icon
            // rendered to a bitmap from the layer stack below.
            it.map { favorite ->
                favorite to MarkerOptions().position(LatLng(favorite.position.latitude, favorite.position.longitude))
                    .icon(
                        BitmapDescriptorFactory.fromDrawable(
                            LayerDrawable(
                                listOfNotNull(
                                    when (favorite.picto) {
                                        // The background is layer 0 and the pictogram layer 1, so
                                        // the inset below applies to the pictogram. A picto other
                                        // than STAR, HOME or WORK gives null here, which
                                        // listOfNotNull drops.
                                        FavoritePlace.Icon.STAR -> favoriteBackgroundPrimaryDrawable
                                        FavoritePlace.Icon.HOME,
                                        FavoritePlace.Icon.WORK,
                                        -> favoriteBackgroundSecondaryDrawable
                                        else -> null
                                    },
                                    when (favorite.picto) {
                                        FavoritePlace.Icon.STAR -> favoriteIconDrawable
                                        FavoritePlace.Icon.HOME -> favoriteHomeIconDrawable
                                        FavoritePlace.Icon.WORK -> favoriteWorkIconDrawable
                                        else -> null
                                    },
                                ).toTypedArray(),
                            ).apply {
                                // Insets the pictogram by the spacing on the left, top and right
                                // and by twice that at the bottom. With a spacing of 4 px it sits
                                // 4, 4, 4 and 8 px in from the background's edges, so it is raised
                                // above center.
                                setLayerInset(1, favoriteIconSpacing, favoriteIconSpacing, favoriteIconSpacing, favoriteIconSpacing * 2)
                            },
                        ),
                    )
            }
        }
}
