/*
 * Runs as a suspend block that turns an around-me item's location into an address and publishes
 * the resulting detail through the owner view model's state. The geocoder lookup runs on the IO
 * dispatcher, and any exception there becomes an error result. Back on the calling context, a
 * success sets the detail event and then either fetches clustered line schedules or ends loading.
 * An error only ends loading.
 */
package com.calberio.homearoundme.ui.aroundme

import com.calberio.core.utilities.result.Result
import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ClusteredLineStopPoint
import com.calberio.homearoundme.data.model.aroundme.local.LocalItem
import com.calberio.homearoundme.data.model.aroundme.local.toProximityItem
import com.calberio.sdk.result.Event

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Resolves the address of a local item on the IO dispatcher, then publishes the detail
 * (or stops loading on failure).
 */
class AroundMeDetailBottomSheetViewModelGetMoreDetailInlinedGetMoreDetailTaskClosure2(
    private val owner: AroundMeDetailBottomSheetViewModel,
    private val viewModel: AroundMeDetailBottomSheetViewModel,
    private val item: AroundMeItem
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The viewModel supplies the dispatcher and geocoder, while the owner receives the state
        // updates.
        when (val result = withContext(viewModel.dispatcherProvider.io) {
            try {
                // Any other item type makes this cast throw ClassCastException, which the catch
                // below turns into an Error.
                val localItem = item as LocalItem //Assuming it's a LocalItem, cast it
                // A null from the geocoder becomes an empty list, so the no-address case reaches
                // the same exception path as an empty result.
                val addresses = viewModel.geocoder.getFromLocation(
                    localItem.latLng.latitude,
                    localItem.latLng.longitude,
                    1
                ) ?: emptyList()

                val address = addresses.first()  //Throws when no address was found, handled below
                val proximityItem = localItem.toProximityItem(address)
                Result.Success(proximityItem)
            } catch (e: Exception) {
                Result.Error(e)
            }
        }) {
            is Result.Success -> {
                val data = result.data

                owner._itemMoreDetail.value = Event(data)
                if (data is ClusteredLineStopPoint) {
                    // For a clustered stop, loading is not cleared here, so the loading flag stays
                    // as it was until the schedule fetch changes it.
                    owner.fetchClusteredLineSchedules(data)
                } else {
                    owner._isLoading.postValue(false)
                }
            }

            is Result.Error -> {
                owner._isLoading.postValue(false)
            }
        }
    }
}
