/*
 * Fills a Koin module with the app's bindings: invoking this object with a Module registers
 * twenty-three definitions, each built by its own definition object. Twelve are factories, which
 * build a new instance on every lookup, and eleven are singles, which share one instance per Koin
 * container. Because it is typed as a function of Module, it can be passed wherever a module
 * declaration lambda is expected.
 */
package com.`is`.android

import coil.ImageLoader
import com.calberio.core.koin.ActivityProvider
import com.calberio.feature.interop.auth.GetAuthenticatedUserUseCase
import com.calberio.feature.interop.auth.GetUserUseCase
import com.calberio.feature.interop.instantbase.DeleteLocalDataUseCase
import com.calberio.feature.interop.instantbase.ITripParameterFactory
import com.calberio.feature.interop.instantbase.IUserManager
import com.calberio.feature.interop.instantbase.LaunchSearchUseCase
import com.calberio.feature.interop.instantbase.notifcations.NotificationCountUpdater
import com.calberio.messaging.MessagingListener
import com.`is`.android.domain.disruptions.LinesDisruptionManager
import com.`is`.android.domain.network.location.line.LineManager
import com.`is`.android.domain.trip.lastsearch.LastTripSearchManager
import com.`is`.android.domain.user.datasource.UserManager
import com.`is`.android.favorites.domain.favorites.FavoritesManagerImpl
import com.`is`.android.infrastructure.config.DisplayAppForceUpdatePageUseCase
import com.`is`.android.infrastructure.config.DisplayMaintenancePageUseCase
import com.`is`.android.infrastructure.config.DisplayOnboardingAgainUseCase
import com.`is`.android.infrastructure.config.DisplayTicketingForceUpdatePageUseCase
import com.`is`.android.infrastructure.config.DisplayTicketingOnboardingAgainUseCase
import com.`is`.android.infrastructure.config.FCMConfig
import com.`is`.android.infrastructure.fcm.UpdatePushTokenUseCase
import com.`is`.android.infrastructure.location.FusedLocationClient
import com.`is`.android.views.favorites.ClearFavoritesAndMigrateLines
import org.koin.core.module.Module
import org.koin.dsl.bind

// Declarations of the application's Koin module.
internal object AppModuleAppModuleClosure : (Module) -> Unit {

    /**
     * Registration order does not fix creation order, because Koin resolves each dependency when
     * it is looked up, so a definition may need a type registered further down.
     */
    override fun invoke(module: Module) {
        // The instance is registered under the ITripParameterFactory interface, so callers must
        // ask for that interface rather than a concrete class.
        module.factory<ITripParameterFactory>(definition = AppModuleAppModuleClosure1x1)
        // A single is created on its first lookup and then reused, so every consumer sees the same
        // ActivityProvider.
        module.single<ActivityProvider>(definition = AppModuleAppModuleClosure1x2)
        module.single<FusedLocationClient>(definition = AppModuleAppModuleClosure1x3)
        module.single<LineManager>(definition = AppModuleAppModuleClosure1x4)
        module.single<LastTripSearchManager>(definition = AppModuleAppModuleClosure1x5)
        module.single<LinesDisruptionManager>(definition = AppModuleAppModuleClosure1x6)
        // The bind calls attach extra lookup types to this one definition, so a request for
        // IUserManager returns the same shared UserManager instance.
        module.single<UserManager>(definition = AppModuleAppModuleClosure1x7) bind UserManager::class bind IUserManager::class
        module.factory<GetAuthenticatedUserUseCase>(definition = AppModuleAppModuleClosure1x8)
        module.factory<GetUserUseCase>(definition = AppModuleAppModuleClosure1x9)
        // Only the concrete FavoritesManagerImpl type is registered here, so lookups through an
        // interface will not find it.
        module.single<FavoritesManagerImpl>(definition = AppModuleAppModuleClosure1x10)
        module.single<MessagingListener>(definition = AppModuleAppModuleClosure1x11)
        module.factory<DisplayAppForceUpdatePageUseCase>(definition = AppModuleAppModuleClosure1x12)
        module.factory<DisplayTicketingForceUpdatePageUseCase>(definition = AppModuleAppModuleClosure1x13)
        module.factory<DisplayOnboardingAgainUseCase>(definition = AppModuleAppModuleClosure1x14)
        module.factory<DisplayTicketingOnboardingAgainUseCase>(definition = AppModuleAppModuleClosure1x15)
        module.factory<DisplayMaintenancePageUseCase>(definition = AppModuleAppModuleClosure1x16)
        module.factory<FCMConfig>(definition = AppModuleAppModuleClosure1x17)
        module.factory<UpdatePushTokenUseCase>(definition = AppModuleAppModuleClosure1x18)
        module.factory<ClearFavoritesAndMigrateLines>(definition = AppModuleAppModuleClosure1x19)
        // Unlike the factory use cases around it, this one is a single, so any state it holds
        // lasts across callers.
        module.single<LaunchSearchUseCase>(definition = AppModuleAppModuleClosure1x20)
        module.factory<DeleteLocalDataUseCase>(definition = AppModuleAppModuleClosure1x21)
        module.single<NotificationCountUpdater>(definition = AppModuleAppModuleClosure1x22)
        // One ImageLoader serves the whole container, so all image requests made through it share
        // its caches.
        module.single<ImageLoader>(definition = AppModuleAppModuleClosure1x23)
    }
}
