/*
 * Checks the pure mapping toItems, which turns a loaded subscription result into the rows of the
 * road-alerts list. A list gives one Location row per subscription and a single Empty row when it
 * is empty. A 401 failure gives NotLogged, and every other failure gives GenericError.
 */
package com.calberio.feature.transport.roadalerts

import com.calberio.core.utilities.result.Result
import com.calberio.feature.transport.roadalerts.RoadAlertSubscriptionViewModel.Companion.toItems
import com.calberio.feature.transport.roadalerts.adapter.SubscriptionItem
import com.calberio.repository.core.data.transport.trafficinfos.TrafficInfoSubscription
import java.io.IOException
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response

class RoadAlertItemsTest {

    /**
     * Builds a failed Result that holds the HttpException Retrofit raises for a response with the
     * given status code; only that code varies between the cases below.
     */
    private fun httpError(code: Int) = Result.Error(HttpException(Response.error<Any>(code, "".toResponseBody())))

    @Test
    fun eachSubscriptionIsARowAndNoneIsTheEmptyRow() {
        val home = TrafficInfoSubscription("road-1", "Home", null, true)
        assertEquals(listOf(SubscriptionItem.Location(home)), Result.Success(listOf(home)).toItems())
        assertEquals(listOf(SubscriptionItem.Empty), Result.Success(emptyList<TrafficInfoSubscription>()).toItems())
    }

    @Test
    fun anUnsignedRequestGivesTheNotLoggedRowAnyOtherFailureTheErrorRow() {
        // 401 is the HTTP status for an unauthorised request. The 500 and the IOException show
        // that other statuses and non-HTTP failures all fall to the same generic row.
        assertEquals(listOf(SubscriptionItem.NotLogged), httpError(401).toItems())
        assertEquals(listOf(SubscriptionItem.GenericError), httpError(500).toItems())
        assertEquals(listOf(SubscriptionItem.GenericError), Result.Error(IOException("no network")).toItems())
    }
}
