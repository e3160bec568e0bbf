/*
 * Koin module that builds a new RidesharingFragment and CommunitiesViewModel on every request, and
 * none at startup.
 */
package com.`is`.android.views.ridesharing

import com.`is`.android.views.communities.CommunitiesViewModel
import org.koin.dsl.module

val rideSharingISModule = module(createdAtStart = false) {
    factory { RidesharingFragment() }
    factory { CommunitiesViewModel(get()) }
}
