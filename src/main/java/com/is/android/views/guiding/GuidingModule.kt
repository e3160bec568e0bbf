/*
 * Koin module that wires the guiding screens: factories build a fresh view model per injection,
 * while singles share one GuidingRepository, GetGuidingUseCase and GuidingManager per container.
 * Named qualifiers expose the main activity class, a notification channel id and a deep link,
 * which is rebuilt from the shared GuidingManager on each lookup.
 */
package com.`is`.android.views.guiding

import android.app.Activity
import android.app.Application
import android.content.Context
import com.calberio.core.util.location.FusedLocationClient
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.core.data.transport.trippreferences.TripPreferences
import com.calberio.repository.journey.data.JourneyRepository
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.nornetor.data.itinerary.ItineraryRepository
import com.`is`.android.nornetor.domain.BikeGuidingSearchItineraryUseCase
import com.`is`.android.nornetor.domain.NavigationDeepLink
import com.`is`.android.nornetor.domain.NavigationManagerWrapper
import com.`is`.android.helper.TTSHelper
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.guiding.data.GuidingRepository
import com.`is`.android.views.guiding.geofencing.GuidingManager
import com.`is`.android.views.guiding.usecase.GetGuidingUseCase
import org.koin.android.ext.koin.androidApplication
import org.koin.core.qualifier.named
import org.koin.dsl.module

val guidingModule = module {

    // A new BikeGuidingViewModel is built on every injection, and each dependency is resolved from
    // the container at that moment.
    factory { params ->
        val application = androidApplication() as Application
        val itinerary = get<ItineraryRepository>()
        val fusedLocationClient = get<FusedLocationClient>()
        val navigationManagerWrapper = get<NavigationManagerWrapper>()
        val bikeGuidingSearchItineraryUseCase = get<BikeGuidingSearchItineraryUseCase>()
        val tripPreferences = get<TripPreferences>()

        return@factory BikeGuidingViewModel(application, navigationManagerWrapper, bikeGuidingSearchItineraryUseCase, itinerary, fusedLocationClient, tripPreferences)
    }

    // Resolves whichever Context is bound in the container, not an Activity.
    factory {
        val application = get<Context>()
        val network= get<AppNetworkManager>()
        val sdkTag= get<SDKTagManager>()
        val guidingManager= get<GuidingManager>()
        val ttsHelper= get<TTSHelper>()
        val getGuidingUseCase= get<GetGuidingUseCase>()
        val fusedLocationClient= get<FusedLocationClient>()
        val journeyRepository= get<JourneyRepository>()

        GuidingViewModel(
            application,
            network,
            sdkTag,
            guidingManager,
            ttsHelper,
            getGuidingUseCase,
            fusedLocationClient,
            journeyRepository
        )
    }

    // A single, so GetGuidingUseCase and any other consumer see the same repository state.
    single {
        GuidingRepository()
    }

    single {
        GetGuidingUseCase(get<GuidingRepository>())
    }

    // The qualifier is required to fetch this; GuidingManager resolves it by the same name.
    factory<Class<out Activity>>(named("mainActivityClass")) {
        MainCalbeRio::class.java
    }

    // Consumers must request this String with the same qualifier name, because an unqualified
    // String lookup will not match.
    factory(named("guidingNotificationChannelId")) {
        "4"
    }

    // A factory rather than a single, so each lookup copies the uri and extra that the shared
    // GuidingManager holds at that time.
    factory (named("deepLinkJourneyArgs")) {
        val deepLink = get<GuidingManager>().deepLink
        return@factory NavigationDeepLink(deepLink.uri, deepLink.extra)
    }

    // Koin resolves lazily, so this may be declared after the qualified class factory it depends
    // on.
    single {
        val cls = get<Class<out Activity>>(named("mainActivityClass"))
        return@single GuidingManager(cls)
    }
}
