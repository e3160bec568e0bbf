package com.`is`.android.domain.usecases

import com.calberio.core.utilities.result.Result
import com.calberio.repository.core.data.checkdata.CheckDataRepository
import com.calberio.webservice.core.data.CheckDataRequest
import com.calberio.webservice.core.data.CheckDataItem

/** The server's answer on the stored places and lines (updated, or to delete); null when it could not be had. */
class CheckDataUseCase(private val repository: CheckDataRepository) {

    suspend operator fun invoke(request: CheckDataRequest): List<CheckDataItem>? =
        (repository.checkData(request) as? Result.Success)?.data
}
