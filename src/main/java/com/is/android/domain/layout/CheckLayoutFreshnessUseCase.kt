package com.`is`.android.domain.layout

import com.calberio.repository.core.layouts.data.LayoutsRepository
import com.dropbox.android.external.store4.fresh

/** Loads the server's layouts again; true when they changed since the stored ones (their last update differs). */
class CheckLayoutFreshnessUseCase(private val layoutsRepository: LayoutsRepository) {

    suspend operator fun invoke(): Boolean {
        val lastUpdate = layoutsRepository.lastLayoutUpdate()
        return runCatching { layoutsRepository.layouts.fresh(Unit).lastUpdate != lastUpdate }.getOrDefault(false)
    }
}
