/*
 * Handles a failed detail load for the view model. It first logs the exception as a warning. For a
 * Booking context it posts a booking error event; for any other context it posts an error event
 * carrying the error's localized message.
 */
package com.`is`.android.views.serveractionviews.commercialbranditemdetail

import com.calberio.core.utilities.result.Result
import com.calberio.log.Timber
import com.calberio.model.core.data.serveractionsviews.ItemDetailContext
import com.calberio.sdk.result.Event

internal class CommercialBrandItemDetailViewModelGetItemDetailInfoClosure1x3(
    private val viewModel: CommercialBrandItemDetailViewModel
) :
    suspend (Result.Error) -> Unit {
    override suspend fun invoke(e: Result.Error) {
        Timber.w(e.exception)
        if (viewModel.context is ItemDetailContext.Booking) {
            viewModel._showBookingError.value = Event(true)
        } else {
            viewModel._errorEvent.value = Event(e.localizedMessage)
        }
    }
}
