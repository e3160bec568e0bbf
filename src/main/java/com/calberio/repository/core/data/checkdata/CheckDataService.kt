package com.calberio.repository.core.data.checkdata

import com.calberio.webservice.core.data.CheckDataRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/** InstantCore v3's check of the places and lines that the app keeps. */
interface CheckDataService {

    @POST("networks/{networkId}/checkData")
    suspend fun checkData(
        @Path("networkId") networkId: Int,
        @Body request: CheckDataRequest
    ): Response<CheckDataResponse>
}
