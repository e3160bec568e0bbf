package com.calberio.repository.core.data.checkdata

import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.map
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.core.util.networkCall
import com.calberio.webservice.core.data.CheckDataItem
import com.calberio.webservice.core.data.CheckDataRequest

/** Asks InstantCore whether the places and lines that the app keeps (favourites, recent places) still exist. */
class CheckDataSource(
    private val checkDataService: CheckDataService,
    private val appNetworkManager: AppNetworkManager
) {

    suspend fun checkData(request: CheckDataRequest): Result<List<CheckDataItem>> =
        networkCall { checkDataService.checkData(appNetworkManager.id, request) }.map { it.items }
}
