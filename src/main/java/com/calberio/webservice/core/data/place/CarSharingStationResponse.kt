package com.calberio.webservice.core.data.place

import com.calberio.log.Timber
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.TaggingInfo
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.place.Poi
import com.calberio.model.core.data.transport.Modes
import com.calberio.webservice.actions.data.toPlaceTypeAction
import com.`is`.android.sharedextensions.setNullIfBlank

/**
 * DataLayer model to Domain layer model.
 */
fun CarSharingStationResponse.toCarSharingStation(): Place.CarSharingStation = Place.CarSharingStation(
    id = id!!,
    gisTypeId = gisTypeId,
    position = LatLng(lat!!, lon!!),
    distance = distance,
    name = name!!,
    description = description,
    operatorId = operatorId,
    address = address.setNullIfBlank(),
    fare = fare,
    vehicleCount = vehicles?.size ?: -1,
    actions = actions.toPlaceTypeAction(
        parentId = id,
        externalId = externalId,
        brandId = operatorId,
        poi = Poi(
            name = name,
            latLng = LatLng(lat!!, lon!!),
            address = address,
            id = gisTypeId ?: id
        ),
        taggingInfo = TaggingInfo(
            mode = Modes.CARSHARINGSTATION.mode,
            false
        )
    ),
    vehicles = vehicles.orEmpty()
        .mapNotNull { vehicleResponse ->
            //Try to convert all the vehicles, if one vehicle failed for any reason, we only log and return
            //the other vehicles
            try {
                Place.CarSharingStation.Vehicle(
                    id = vehicleResponse.id.setNullIfBlank()!!,
                    name = vehicleResponse.name.setNullIfBlank()!!,
                    category = vehicleResponse.category.setNullIfBlank(),
                    brand = vehicleResponse.brand.setNullIfBlank(),
                    actions = vehicleResponse.actions.toPlaceTypeAction(
                        parentId = this.id,
                        id = vehicleResponse.id,
                        brandId = operatorId,
                        poi = Poi(name, latLng = LatLng(lat!!, lon!!))
                    ),
                    model = vehicleResponse.model.setNullIfBlank(),
                    seats = vehicleResponse.seats ?: 0,
                    //Electric car
                    distance = vehicleResponse.distance,
                    autonomy = vehicleResponse.autonomy,
                    batteryLevel = vehicleResponse.batteryLevel,

                    //Thermal car
                    info = vehicleResponse.info,
                    plate = vehicleResponse.plate,
                    engineType = vehicleResponse.engineType,

                    // QuoteId used by your provider to calculate the price
                    quoteId = vehicleResponse.quoteId,
                    // first start price
                    amount = vehicleResponse.price?.amount,
                    currencyCode = vehicleResponse.price?.currencyCode
                )
            } catch (e: Exception) {
                Timber.parser(
                    CarSharingStationResponse.VehicleResponse::class.simpleName ?: "Unknown",
                    vehicleResponse,
                    Exception(e)
                )
                null
            }
        },
    vehiclesAction = vehiclesAction.toPlaceTypeAction(
        parentId = id,
        brandId = operatorId,
        poi = Poi(
            name = name,
            id = gisTypeId ?: id,
            latLng = LatLng(lat!!, lon!!)
        ),
        taggingInfo = TaggingInfo(
            mode = Modes.CARSHARINGSTATION.mode,
            false
        ),
    ),
    capacity = capacity ?: -1
)
