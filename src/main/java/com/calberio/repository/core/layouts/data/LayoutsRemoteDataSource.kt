/*
 * Fetches the network's layouts, journey options and help links through LayoutsService. Each call
 * is wrapped in networkCall, so a success always holds a non-null body. An HTTP failure, a missing
 * body or a thrown exception comes back as Result.Error, while cancellation still propagates.
 */
package com.calberio.repository.core.layouts.data

import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.core.layouts.api.LayoutsService
import com.calberio.repository.core.util.networkCall
import com.calberio.webservice.core.data.layouts.LayoutItemsResponse
import com.calberio.webservice.core.data.route.options.JourneyOptionResponse
import com.calberio.webservice.core.data.sav.HelpUrlResponse

/** The layouts of the current network, from InstantCore. */
class LayoutsRemoteDataSource(
    private val layoutsService: LayoutsService,
    private val appNetworkManager: AppNetworkManager
) {

    /**
     * The network id is read from AppNetworkManager each time a fetch runs.
     */
    suspend fun fetchLayout(): Result<LayoutItemsResponse> =
        networkCall { layoutsService.getLayouts(appNetworkManager.id) }

    suspend fun fetchJourneyOptions(): Result<List<JourneyOptionResponse>> =
        networkCall { layoutsService.getJourneyOptions(appNetworkManager.id) }

    suspend fun fetchItineraryLayout(): Result<ItineraryLayoutResponse> =
        networkCall { layoutsService.getItineraryLayout(appNetworkManager.id) }

    /**
     * Unlike the other fetches, this one takes the network id from the caller, so help links can
     * be loaded for a network other than the current one.
     */
    suspend fun fetchHelpUrls(networkId: Int): Result<List<HelpUrlResponse>> =
        networkCall { layoutsService.getHelpUrls(networkId) }
}
