/*
 * Builds the ItemDetailInfo of one vehicle of a car sharing station. The station is read only from
 * the proximity cache. NoDataException is thrown in any of these cases: the repository is null,
 * nothing is cached under the id, the cached place is not a car sharing station, the vehicle id is
 * not among the station's vehicles, or the station's operator has no brand in the current network.
 * Null optional vehicle fields are left out of the info list, while seats is always listed.
 */
package com.`is`.android.domain.usecases

import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.serveractionsviews.DetailInfoItem
import com.calberio.model.core.data.serveractionsviews.ItemDetailInfo
import com.calberio.model.core.data.serveractionsviews.carstationdetail.convertToCarVehicleItem
import com.calberio.model.core.data.serveractionsviews.carstationdetail.displayableName
import com.calberio.model.core.data.type.StringResource
import com.calberio.repository.proximity.data.ProximityRepository
import com.calberio.sdk.data.commons.NoDataException
import com.`is`.android.R
import java.util.Locale

/**
 * The detail of the vehicle [invoke]d at a car sharing station found around the user: its name, its station, what
 * the operator tells of it (category, plate, seats; battery and autonomy of an electric car; the price of a start)
 * and the operator's actions on it.
 */
class GetProximityCarStationCarDetailUseCase(
    private val proximityRepository: ProximityRepository?,
    private val networkManager: AppNetworkManager
) {

    operator fun invoke(proximityItemId: String, itemId: String): ItemDetailInfo {
        // The safe cast turns any other kind of cached place into null, which then leads to the
        // exception below.
        val station = proximityRepository?.getProximityPlaceItemFromCache(proximityItemId)?.place as? Place.CarSharingStation
        val vehicle = station?.vehicles?.find { it.id == itemId } ?: throw NoDataException()
        // Actions are split by type: the first PRIMARY, every SECONDARY and the first TERTIARY.
        // Actions of other types are not used.
        return ItemDetailInfo(
            id = vehicle.id,
            name = vehicle.convertToCarVehicleItem().displayableName,
            description = StringResource(station.name),
            brand = networkManager.network.brands[station.operatorId] ?: throw NoDataException(),
            latLng = station.latLng,
            infoList = listOfNotNull(
                vehicle.category?.let { DetailInfoItem(StringResource(R.string.car_vehicle_category), description = StringResource(it)) },
                vehicle.plate?.let { DetailInfoItem(StringResource(R.string.car_vehicle_plate), description = StringResource(it)) },
                DetailInfoItem(StringResource(R.string.car_vehicle_seats), description = StringResource(vehicle.seats.toString())),
                vehicle.batteryLevel?.let { DetailInfoItem(StringResource(R.string.car_vehicle_battery), description = StringResource("$it%")) },
                vehicle.autonomy?.let { DetailInfoItem(StringResource(R.string.car_vehicle_autonomy), description = StringResource("$it km")) },
                vehicle.amount?.let {
                    // The amount is divided by 100 and printed with two decimals under
                    // Locale.ROOT, so the separator is a dot. For example, 1250 with currency EUR
                    // gives "12.50 EUR"; with no currency, trim drops the trailing space, leaving
                    // "12.50".
                    DetailInfoItem(
                        StringResource(R.string.car_vehicle_price),
                        description = StringResource(String.format(Locale.ROOT, "%.2f %s", it / 100.0, vehicle.currencyCode.orEmpty()).trim())
                    )
                }
            ),
            primaryAction = vehicle.actions.firstOrNull { it.type == Action.Type.PRIMARY },
            secondaryActions = vehicle.actions.filter { it.type == Action.Type.SECONDARY },
            infoAction = vehicle.actions.firstOrNull { it.type == Action.Type.TERTIARY }
        )
    }
}
