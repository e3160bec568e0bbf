package com.`is`.android

import android.app.Application
import android.content.Context
import androidx.work.Configuration
import com.calberio.core.feature.Google
import com.calberio.core.feature.Mixpanel
import com.calberio.core.koin.coreModule
import com.calberio.core.koin.networkModules
import com.calberio.core.util.Feature
import com.calberio.core.util.hasFeature
import com.calberio.ktulu.shared.Ktulu
import com.calberio.log.Timber
import com.calberio.menu.koin.menuModule
import com.calberio.menu.koin.menuRepositoryModule
import com.calberio.mixpanelcollector.koin.mixPanelCollectorModule
import com.calberio.repository.core.koin.coreModules
import com.calberio.repository.core.koin.tokenServiceModule
import com.calberio.sdktagmanager.koin.sdkTagManagerModule
import com.`is`.android.koin.remoteDataSourceModule
import fr.norsanex.adm.BuildConfig
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import java.lang.reflect.Modifier
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.dsl.module

class ISApp : Application(), Configuration.Provider {

    /** WorkManager starts on its first use with this configuration (the data check of the start), its work run in the app's process. */
    override val workManagerConfiguration: Configuration get() = Configuration.Builder().setDefaultProcessName(packageName).build()

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
        startKoin {
            androidContext(this@ISApp)
            modules(listOf(coreModule, com.`is`.android.views.mainActivityModule, remoteDataSourceModule, tokenServiceModule, sdkTagManagerModule) + coreModules + networkModules)
            modules(listOf(appModule, mixPanelCollectorModule))
            modules(listOf(menuModule, menuRepositoryModule))
            modules(listOf(com.calberio.menu.settings.settingsModule))
            modules(listOf(com.calberio.feature.transport.transportModule))
            modules(listOf(com.calberio.repository.searchplace.koin.placeModule))
            modules(listOf(com.`is`.android.views.schedules.scheduleModule, com.`is`.android.views.disruptions.boards.disruptionsBoardsModule))
            modules(listOf(com.calberio.homearoundme.koin.homeWidgetsModule))
            modules(com.`is`.android.views.serveractionviews.serverActionViewModules)
            // part: favourites (begin)
            modules(listOf(com.`is`.android.favorites.koin.favoriteModule, module { single<com.calberio.feature.interop.instantbase.alerting.AlertingManagerInterop> { com.`is`.android.domain.alerting.AlertingCompat } }))
            modules(listOf(com.`is`.android.views.favorites.koin.favoriteViewsModule, com.`is`.android.views.favorites.koin.legacyFavoritesModule))
            // part: favourites (end)
            // part: aroundme (begin)
            modules(listOf(com.calberio.repository.proximity.koin.proximityModule, com.calberio.repository.place.koin.placeModule))
            modules(listOf(com.calberio.homearoundme.koin.homeAroundMeModule, com.calberio.homearoundme.koin.homeMapModule, com.calberio.repository.core.zones.koin.zonesModules))
            // part: aroundme (end)
            // part: route (begin)
            modules(listOf(com.calberio.route.koin.routeModule, com.calberio.route.koin.journeysModule))
            // part: route (end)
            // part: user (begin)
            modules(listOf(com.`is`.android.views.user.userModule, com.`is`.android.views.passwordreset.updatePasswordModule))
            modules(listOf(com.`is`.android.views.passwordreset.passwordchanged.passwordChangedModule))
            modules(listOf(com.`is`.android.views.ridesharing.rideSharingISModule, com.`is`.android.data.userjourney.userJourneyModule))
            // the user repository that userModule creates is the app's implementation of the SDK's
            modules(module { single<com.calberio.sdk.feature.auth.UserRepository> { get<com.`is`.android.data.user.UserRepository>() } })
            modules(listOf(com.`is`.android.views.thematicmap.thematicMapModule))
            // part: user (end)
            // part: rockethub (begin)
            modules(listOf(com.calberio.instantbase.rocket.rocketModule))
            // part: rockethub (end)
            // part: lead (begin)
            modules(listOf(com.`is`.android.views.launchnews.launchNewsModule))
            // part: lead (end)
            // part: search (begin)
            modules(listOf(com.calberio.search.koin.searchModule, com.calberio.search.koin.recentItemsModule, com.calberio.search.koin.deleteSearchItemByIdModule, com.calberio.search.koin.updateLocalPlacesModule))
            // part: search (end)
            // part: home (begin)
            modules(listOf(com.`is`.android.views.home.koin.mapLineModule))
            // part: home (end)
            // part: details (begin)
            modules(listOf(com.calberio.feature.interop.maas.qrcode.maasQrCodeModule))
            // part: details (end)
            // part: roadmap (begin)
            modules(listOf(com.`is`.android.nornetor.nornetorModule, com.`is`.android.views.guiding.guidingModule))
            modules(module { single { com.`is`.android.helper.TTSHelper(androidContext()) } })
            // part: roadmap (end)
            // part: schedules (begin)
            // part: schedules (end)
            // part: routesettings (begin)
            modules(listOf(com.calberio.route.koin.settings))
            // part: routesettings (end)
            // part: roadalerts (begin)
            modules(module { single<com.calberio.feature.interop.instantbase.alerting.AlertingCompatInterop> { com.`is`.android.domain.alerting.AlertingCompatInjectable() } })
            // part: roadalerts (end)
        }
        loadFeatures
        Ktulu.init(BuildConfig.DEBUG, HttpClient(OkHttp), Parameters.getNetwork(this), ISAppOnCreateClosure2x1(this))
    }

    /**
     * Loads the Koin modules of the features that are on: each names the class of the Kotlin file that holds its
     * module values, which may be absent from this app.
     */
    /** The Koin modules of the app's features, loaded once: at start, or by a worker that runs first. */
    val loadFeatures: Unit by lazy { loadFeatureModules(Google.features.toList() + Mixpanel.features) }

    private fun loadFeatureModules(features: List<Feature.FeatureInfo>) {
        features.filter { hasFeature(it) }.mapNotNull { it.koinModule }.forEach { name ->
            try {
                val modules = Class.forName(name + "Kt").declaredMethods
                    .filter { Modifier.isStatic(it.modifiers) && it.parameterCount == 0 && Module::class.java.isAssignableFrom(it.returnType) }
                    .map { it.isAccessible = true; it.invoke(null) as Module }
                loadKoinModules(modules)
            } catch (e: ClassNotFoundException) {
                Timber.w(e, "Feature module %s is not part of this app", name)
            }
        }
    }

    companion object {
        @JvmStatic
        lateinit var appContext: Context
            private set
    }
}
