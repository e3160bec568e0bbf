package com.`is`.android.domain.usecases

import com.`is`.android.data.launchnews.LaunchNewsRepository
import com.`is`.android.data.launchnews.model.LaunchNews

/** The launch news to show now: the first valid one not shown yet. */
class GetLaunchNewsUseCase(private val repository: LaunchNewsRepository) {
    suspend operator fun invoke(): LaunchNews? = repository.firstValidNews()
}
