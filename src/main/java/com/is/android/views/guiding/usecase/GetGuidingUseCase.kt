package com.`is`.android.views.guiding.usecase

import com.`is`.android.views.guiding.data.GuidingRepository

/** The guidance of a journey, from [GuidingRepository]. */
class GetGuidingUseCase(private val repository: GuidingRepository)
