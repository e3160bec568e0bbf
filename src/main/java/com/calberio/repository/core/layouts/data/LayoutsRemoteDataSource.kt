package com.calberio.repository.core.layouts.data

import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.core.api.InstantCoreServiceV3
import com.calberio.repository.core.util.networkCall
import com.calberio.webservice.core.data.layouts.LayoutItemsResponse
import com.calberio.webservice.core.data.route.options.JourneyOptionResponse
import com.calberio.webservice.core.data.sav.HelpUrlResponse

/** The layouts of the current network, from InstantCore. */
class LayoutsRemoteDataSource(
    private val coreServiceV3: InstantCoreServiceV3,
    private val appNetworkManager: AppNetworkManager
) {

    suspend fun fetchLayout(): Result<LayoutItemsResponse> =
        networkCall { coreServiceV3.getLayouts(appNetworkManager.id) }

    suspend fun fetchJourneyOptions(): Result<List<JourneyOptionResponse>> =
        networkCall { coreServiceV3.getJourneyOptions(appNetworkManager.id) }

    suspend fun fetchItineraryLayout(): Result<ItineraryLayoutResponse> =
        networkCall { coreServiceV3.getItineraryLayout(appNetworkManager.id) }

    suspend fun fetchHelpUrls(networkId: Int): Result<List<HelpUrlResponse>> =
        networkCall { coreServiceV3.getHelpUrls(networkId) }
}
