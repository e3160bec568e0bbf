package com.calberio.repository.core.data.checkdata

import com.calberio.core.utilities.result.Result
import com.calberio.webservice.core.data.CheckDataItem
import com.calberio.webservice.core.data.CheckDataRequest

/**
 * Checks the places and lines that the app keeps against the server: each place as it is now (renamed, moved), each
 * line that is gone flagged to delete.
 */
class CheckDataRepository(
    private val checkDataSource: CheckDataSource
) {

    suspend fun checkData(request: CheckDataRequest): Result<List<CheckDataItem>> =
        if (request.isEmpty()) Result.Success(emptyList()) else checkDataSource.checkData(request)

    private fun CheckDataRequest.isEmpty() = places.isEmpty() && lines.isEmpty()
}
