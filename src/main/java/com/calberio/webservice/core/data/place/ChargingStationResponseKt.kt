package com.calberio.webservice.core.data.place

import com.calberio.log.Timber
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.TaggingInfo
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.place.Poi
import com.calberio.webservice.actions.data.toPlaceTypeAction
import com.`is`.android.sharedextensions.setNullIfBlank

fun ChargingStationResponse.toChargingStation(): Place.ChargingStation {
    return Place.ChargingStation(
        id = id!!,
        gtfsId = gisTypeId,
        position = LatLng(lat!!, lon!!),
        distance = distance,
        title = name.setNullIfBlank()!!,
        operator = operatorId,
        // Evses that fail to convert are logged and skipped
        evses = evses.mapNotNull {
            try {
                it.toEvse()
            } catch (e: Exception) {
                Timber.parser(
                    ChargingStationResponse.EvseResponse::class.simpleName ?: "Unknown",
                    it,
                    Exception(e)
                )
                null
            }
        },
        actions = actions.toPlaceTypeAction(
            id,
            id,
            brandId = operatorId,
            poi = Poi(
                name = name!!,
                latLng = LatLng(lat!!, lon!!),
                id = gisTypeId ?: id!!
            ),
            taggingInfo = TaggingInfo(isFavorite = false)
        ),
        description = description,
        realTime = realTime ?: false,
        numberOfTerminal = capacity,
        availableTerminal = availability ?: -1
    )
}

fun ChargingStationResponse.EvseResponse.toEvse(): Place.ChargingStation.Evse {
    return Place.ChargingStation.Evse(
        id = id!!,
        capabilities = capabilities.mapNotNull {
            try {
                Place.ChargingStation.Evse.Capabilities.valueOf(it)
            } catch (e: Exception) {
                Timber.parser(
                    String::class.simpleName ?: "Unknown",
                    it,
                    Exception(e)
                )
                null
            }
        },
        status = runCatching {
            Place.ChargingStation.Evse.Status.valueOf(status!!)
        }.getOrDefault(Place.ChargingStation.Evse.Status.UNKNOWN),
        connectors = connectors.mapNotNull {
            try {
                it.toConnector()
            } catch (e: Exception) {
                Timber.parser(
                    ChargingStationResponse.EvseResponse.ConnectorReponse::class.simpleName ?: "Unknown",
                    it,
                    Exception(e)
                )
                null
            }
        }
    )
}

fun ChargingStationResponse.EvseResponse.ConnectorReponse.toConnector(): Place.ChargingStation.Evse.Connector {
    return Place.ChargingStation.Evse.Connector(
        id = id!!,
        power = power!!,
        standard = Place.ChargingStation.Evse.Connector.Standard.valueOf(standard!!),
        powerType = Place.ChargingStation.Evse.Connector.PowerType.valueOf(powerType!!)
    )
}
