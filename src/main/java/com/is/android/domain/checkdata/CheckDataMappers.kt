package com.`is`.android.domain.checkdata

import com.calberio.instantbase.model.Place
import com.calberio.model.core.data.journey.AvoidLine
import com.calberio.webservice.core.data.CheckDataItem
import com.calberio.webservice.core.data.CheckDataRequestItem
import com.`is`.android.favorites.domain.ISPlace
import com.`is`.android.favorites.domain.schedule.ISSchedule
import com.`is`.android.favorites.repository.local.domain.IFavoriteLine
import com.`is`.android.favorites.repository.local.domain.IFavoritePlace

// The places and lines that the app keeps, as CheckDataWorker sends them to be checked, and the checked places.

fun Place.toCheckPlaceRequestItem() = CheckDataRequestItem.Place(id, type, name, lat, lon)

fun IFavoritePlace<*>.toCheckPlaceRequestItem() =
    CheckDataRequestItem.Place(id, type?.name, addressName, position.latitude, position.longitude)

/** A favourite schedule is checked by its stop area. */
fun ISSchedule.toCheckPlaceRequestItem() =
    CheckDataRequestItem.Place(stopArea.id, ISPlace.Type.STOP_AREA.name, stopArea.name, stopArea.lat, stopArea.lon)

fun IFavoriteLine<*>.toCheckPlaceRequestItem() = CheckDataRequestItem.Line(id)

fun AvoidLine.toCheckPlaceRequestItem() = CheckDataRequestItem.Line(id)

fun CheckDataItem.Place.toPlace() = Place(id, name, city, type, lat ?: 0.0, lon ?: 0.0)
