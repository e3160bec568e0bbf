package com.`is`.android.data.userjourney

import org.koin.dsl.module

/** The user's journeys (TRIPS), as the home's bottomSheetModule also defines them. */
val userJourneyModule = module {
    single { UserJourneyRepository() }
    single { UserJourneyDataSource() }
}
