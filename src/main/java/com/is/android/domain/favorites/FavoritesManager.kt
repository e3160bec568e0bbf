package com.`is`.android.domain.favorites

import androidx.core.content.ContextCompat
import com.calberio.instantbase.model.Place
import com.`is`.android.ISApp
import com.`is`.android.favorites.domain.ISAddress
import com.`is`.android.favorites.domain.ISPlace
import com.`is`.android.favorites.domain.ISStopArea
import com.`is`.android.favorites.domain.schedule.ISSchedule
import com.`is`.android.favorites.repository.FavoriteRepository
import com.`is`.android.favorites.repository.local.db.entity.FavoriteLine
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.favorites.repository.local.domain.IFavoriteSchedule
import org.koin.java.KoinJavaComponent

// The favourites as the data check reads and updates them (blocking: off the main thread).

private val repository: FavoriteRepository get() = KoinJavaComponent.get(FavoriteRepository::class.java)

@get:JvmName("favSchedules")
val FavoritesManager.favSchedules: List<IFavoriteSchedule<*>> get() = repository.favSchedules

fun FavoritesManager.getFavSchedules(): List<ISSchedule> = repository.favSchedules.map { it.data }

fun FavoritesManager.getFavPlaces(): List<FavoritePlace> = repository.favPlaces

fun FavoritesManager.getFavLines(): List<FavoriteLine> = repository.favLines

/** Deletes the favourite line [lineId]; the deletion runs once observed, which is done on the main thread. */
fun FavoritesManager.deleteFavoriteLine(lineId: String) {
    val deletion = repository.deleteFavoriteLine(lineId)
    ContextCompat.getMainExecutor(ISApp.appContext).execute { deletion.observeForever { } }
}

/** Moves the favourite places and the stop areas of the favourite schedules to where the server now has them ([places], by id). */
fun FavoritesManager.updateFavoritesAfterCheckPlaces(places: List<Place>) {
    val checked = places.associateBy { it.id }
    repository.favPlaces.forEach { favorite ->
        checked[favorite.id]?.let { repository.updateFavoritePlace(favorite, favorite.data.movedTo(it)) }
    }
    repository.favSchedules.forEach { favorite ->
        val stopArea = favorite.data.stopArea ?: return@forEach
        checked[stopArea.id]?.let { place -> repository.updateFavoriteSchedule(favorite, ISPlace().apply { this.stopArea = stopArea.movedTo(place) }) }
    }
}

private fun ISPlace.movedTo(place: Place) = apply {
    lat = place.lat
    lon = place.lon
    stopArea?.movedTo(place)
    address?.movedTo(place)
}

private fun ISStopArea.movedTo(place: Place) = apply {
    name = place.name
    city = place.city
    lat = place.lat
    lon = place.lon
}

private fun ISAddress.movedTo(place: Place) = apply {
    name = place.name
    city = place.city
    lat = place.lat
    lon = place.lon
}
