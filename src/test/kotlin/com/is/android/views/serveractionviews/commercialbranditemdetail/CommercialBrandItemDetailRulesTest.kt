/*
 * Runs the app against the test server and checks the item detail of a car-sharing station: which
 * rows a car gets, and which error each unsupported context ends in. The car detail use case only
 * finds cars of a station loaded beforehand through GetProximityCarStationUseCase. The view model
 * checks call getItemDetailInfo and then drain the main looper, so that posted LiveData values can
 * be read.
 */
package com.`is`.android.views.serveractionviews.commercialbranditemdetail

import android.os.Looper
import com.calberio.core.utilities.result.getOrThrow
import com.calberio.model.core.data.serveractionsviews.ItemDetailContext
import com.calberio.sdk.data.commons.NoDataException
import com.`is`.android.AppTest
import com.`is`.android.domain.usecases.GetProximityCarStationCarDetailUseCase
import com.`is`.android.domain.usecases.GetProximityCarStationUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** What the MaaS item detail of this app shows of a car, and what it cannot show. */
@RunWith(RobolectricTestRunner::class)
class CommercialBrandItemDetailRulesTest : AppTest() {


    @Test
    fun aThermalCarHasNeitherBatteryNorAutonomyAndACarNotAtTheStationIsNoDetail() {
        val activity = launch()
        awaitNetwork()
        // The station CSS:GUY must be loaded first: the detail calls below look its cars up in
        // what this call fetched.
        runBlocking { getKoin().get<GetProximityCarStationUseCase>()("CSS:GUY").getOrThrow() }
        val detail = getKoin().get<GetProximityCarStationCarDetailUseCase>()
        // Titles are resolved against the activity so that they can be compared with the English
        // strings.
        val titles = detail("CSS:GUY", "CAR-32").infoList.map { it.title.getString(activity).toString() }
        // A thermal car gets no battery or autonomy row: only these four rows, in this order.
        assertEquals(listOf("Category", "Plate", "Seats", "Start price"), titles)
        // The start price is the last row, formatted with two decimals and the currency code.
        assertEquals("6.00 CAD", detail("CSS:GUY", "CAR-32").infoList.last().value.getString(activity))
        // A car id that the loaded station does not hold throws NoDataException rather than giving
        // an empty detail.
        assertTrue(runCatching { detail("CSS:GUY", "CAR-99") }.exceptionOrNull() is NoDataException)
    }

    @Test
    fun whatThisAppCannotShowEndsInAnError() {
        launch()
        awaitNetwork()
        // Makes one view model per context through Koin, with the context and two empty strings as
        // parameters. It then asks for the detail and idles the main looper so that the resulting
        // events are set before they are read.
        fun viewModel(context: ItemDetailContext) =
            getKoin().get<CommercialBrandItemDetailViewModel> { parametersOf(context, "", "") }.also {
                it.getItemDetailInfo(getKoin().get())
                shadowOf(Looper.getMainLooper()).idle()
            }

        // a booking belongs to the MaaS module: the booking error
        viewModel(ItemDetailContext.Booking("B-1", "AUTOPART")).let {
            // getContentIfNotHandled gives the content only on its first read; here that read is
            // true, and no detail is published.
            assertEquals(true, it.showBookingError.value!!.getContentIfNotHandled())
            assertNull(it.detailsInfo.value)
        }
        // a car sharing search too, and a car of a station not found around the user: their message
        viewModel(ItemDetailContext.Form("F-1", ItemDetailContext.Form.Vehicle.CAR)).let {
            assertEquals("This module is not able to satisfy this request", it.errorEvent.value!!.getContentIfNotHandled())
        }
        // A station id that was never loaded gives the "No data" message, and no booking error.
        viewModel(ItemDetailContext.Place("CSS:NOWHERE", "CAR-31", ItemDetailContext.Place.Vehicle.CAR)).let {
            assertEquals("No data", it.errorEvent.value!!.getContentIfNotHandled())
            assertFalse(it.showBookingError.value != null)
        }
    }
}
