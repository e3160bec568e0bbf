/*
 * Wires the bike-guidance dependencies in Koin: a remote data source feeds one shared repository,
 * which both the itinerary search use case and the navigation manager wrapper receive as
 * singletons. Navigation feedback is a composite over voice and notification managers, and it
 * needs a main activity class and a channel id bound under named qualifiers.
 */
package com.`is`.android.nornetor

import com.`is`.android.nornetor.data.itinerary.ItineraryRemoteDataSource
import com.`is`.android.nornetor.data.itinerary.ItineraryRepository
import com.`is`.android.nornetor.domain.BikeGuidingSearchItineraryUseCase
import com.`is`.android.nornetor.domain.NavigationManagerWrapper
import com.`is`.android.nornetor.domain.feedback.INavigationFeedbackManager
import com.`is`.android.nornetor.domain.feedback.NavigationFeedbackManager
import com.`is`.android.nornetor.domain.feedback.notification.NotificationFeedbackManager
import com.`is`.android.nornetor.domain.feedback.tts.VoiceFeedbackManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

val nornetorModule = module {
    single<ItineraryRemoteDataSource> { ItineraryRemoteDataSource(androidContext()) }
    single<ItineraryRepository> { ItineraryRepository(get<ItineraryRemoteDataSource>()) }
    single<BikeGuidingSearchItineraryUseCase> { BikeGuidingSearchItineraryUseCase(get<ItineraryRepository>()) }
    // As a single, the wrapper resolves the feedback factory only once, so it keeps one composite
    // for the container's lifetime.
    single<NavigationManagerWrapper> {
        NavigationManagerWrapper(
            androidContext(),
            get<ItineraryRepository>(),
            get<INavigationFeedbackManager>(),
        )
    }

    factory<INavigationFeedbackManager> {
        NavigationFeedbackManager(
            get<List<INavigationFeedbackManager>>()
        )
    }
    // Each resolution builds new voice and notification managers. The two named lookups fail
    // unless matching definitions exist in the started Koin graph.
    factory<List<INavigationFeedbackManager>> {
        listOf(
            VoiceFeedbackManager(androidContext()),
            NotificationFeedbackManager(
                androidContext(),
                get<Class<*>>(named(MAIN_ACTIVITY_CLASS)),
                get<String>(named(NOTIFICATION_CHANNEL_ID)),
            )
        )
    }
}

const val JOURNEY_ARGS_WERE_SPLIT = "journeyArgsWereSplit"
const val DEEP_LINK_JOURNEY_ARGS = "deepLinkJourneyArgs"
/**
 * These are qualifier keys for those lookups, so values must be bound under exactly these strings.
 */
const val MAIN_ACTIVITY_CLASS = "mainActivityClass"
const val NOTIFICATION_CHANNEL_ID = "guidingNotificationChannelId"
