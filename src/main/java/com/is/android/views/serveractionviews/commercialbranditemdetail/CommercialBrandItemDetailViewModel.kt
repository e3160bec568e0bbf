/*
 * Loads the item details for the context it is given and publishes them, or an error, to the
 * fragment. context, detailsInfo and currentDetailInfoPosition come from the delegated
 * detailInterface, as do the loaders. getItemDetailInfo picks the loader that matches the kind of
 * context and its vehicle. It wraps a single result into a one-element list, so every branch
 * yields a list. On success it stores the list and resets the position to 0. An
 * IllegalStateException from a loader becomes a Result.Error, and every error is handed to
 * CommercialBrandItemDetailViewModelGetItemDetailInfoClosure1x3.
 */
package com.`is`.android.views.serveractionviews.commercialbranditemdetail

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.feature.maas.CodeValidationInterface
import com.calberio.core.feature.maas.CommercialBrandItemDetailInterface
import com.calberio.core.util.dialog.PaulAlerts
import com.calberio.core.util.map.MapKitViewModelDelegate
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.map
import com.calberio.model.core.data.serveractionsviews.ItemDetailContext
import com.calberio.model.core.data.serveractionsviews.ItemDetailInfo
import com.calberio.sdk.result.Event
import com.calberio.sdktagmanager.SDKTagManager
import kotlinx.coroutines.launch

/**
 * The MaaS item detail: the [detailsInfo] of the vehicle or service of an operator that [context] names, as the
 * [CommercialBrandItemDetailInterface] of this app gives them; a failure shows the booking error (bookings) or the
 * error's message.
 */
class CommercialBrandItemDetailViewModel(
    private val callContext: String,
    private val date: String,
    detailInterface: CommercialBrandItemDetailInterface,
    val codeValidation: CodeValidationInterface,
    val mapKitDelegate: MapKitViewModelDelegate,
    val sdkTagManager: SDKTagManager,
    val paulAlerts: PaulAlerts
) : ViewModel(), CommercialBrandItemDetailInterface by detailInterface {

    /**
     * The mutable side is internal, not private, so it can be set from outside the class within
     * the module. Event makes each value consumable once.
     */
    internal val _showBookingError = MutableLiveData<Event<Boolean>>()
    val showBookingError: LiveData<Event<Boolean>> = _showBookingError

    internal val _errorEvent = MutableLiveData<Event<String?>>()
    val errorEvent: LiveData<Event<String?>> = _errorEvent

    fun getItemDetailInfo(androidContext: Context) {
        // viewModelScope runs on the main dispatcher, so the LiveData values below are set
        // directly with value rather than posted.
        viewModelScope.launch {
            val result: Result<List<ItemDetailInfo>> = try {
                // Copied to a local so that the is-checks can smart cast it.
                when (val itemContext = context) {
                    is ItemDetailContext.Place -> when (itemContext.vehicle) {
                        ItemDetailContext.Place.Vehicle.CAR -> getPlaceCarInfo(callContext, date)
                        ItemDetailContext.Place.Vehicle.BIKE -> getPlaceBikeInfo()
                        ItemDetailContext.Place.Vehicle.KICK_SCOOTER -> getPlaceKickScooterInfo()
                    }.map { listOf(it) }
                    is ItemDetailContext.Form -> when (itemContext.vehicle) {
                        ItemDetailContext.Form.Vehicle.CAR -> getSearchCarsInfo(androidContext, itemContext.id, callContext, date)
                        ItemDetailContext.Form.Vehicle.TAXI -> getSearchTaxisInfo(androidContext)
                    }
                    is ItemDetailContext.Booking -> getBookingInfo(androidContext).map { listOf(it) }
                    is ItemDetailContext.CarSharingStation -> getCarStationVehicleInfo(androidContext, callContext).map { listOf(it) }
                    is ItemDetailContext.UnlockCode -> getUnlockCodeInfo().map { listOf(it) }
                    is ItemDetailContext.LockCode -> getLockCodeInfo().map { listOf(it) }
                    is ItemDetailContext.ReturnCode -> getReturnCodeInfo().map { listOf(it) }
                    is ItemDetailContext.AuthCode -> getAuthCodeInfo().map { listOf(it) }
                }
            } catch (e: IllegalStateException) {
                // Only IllegalStateException becomes an error result. Any other exception leaves
                // the coroutine.
                Result.Error(e)
            }
            when (result) {
                is Result.Success -> {
                    detailsInfo.value = result.data
                    // The position is set after the list, so its observer finds the new list when
                    // it looks up page 0.
                    currentDetailInfoPosition.value = 0
                }
                is Result.Error -> CommercialBrandItemDetailViewModelGetItemDetailInfoClosure1x3(this@CommercialBrandItemDetailViewModel).invoke(result)
            }
        }
    }
}

/** The message of the failure. */
internal val Result.Error.localizedMessage: String?
    get() = message ?: exception.localizedMessage
