/*
 * Registers the app-wide dependency graph as a Koin module, where each single is built once per
 * container, lazily on first request, and each factory is built anew on every injection. Each
 * get() inside a definition resolves the constructor argument's type from the same container, so
 * entries that ask for a Context need one registered there before they are first resolved.
 */
package com.calberio.core.koin

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.preference.PreferenceManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.WorkManager
import com.google.gson.Gson
import com.calberio.core.data.session.UserSession
import com.calberio.core.domain.GetTicketsUseCase
import com.calberio.core.domain.NavigateToTripSearchFragmentUseCase
import com.calberio.core.domain.OpenBrowserUseCase
import com.calberio.core.domain.RemoveAuthTokensUseCase
import com.calberio.core.domain.RemoveUserUseCase
import com.calberio.core.domain.SendEmailUseCase
import com.calberio.core.domain.SetAvoidDisruptionFlag
import com.calberio.core.domain.SetRouteRefreshFlag
import com.calberio.core.domain.contacts.DisplayContactsPickerUseCase
import com.calberio.core.domain.contacts.GetContactsUseCase
import com.calberio.core.domain.contacts.StartFacebookMessengerUseCase
import com.calberio.core.domain.contacts.StartPhoneCallUseCase
import com.calberio.core.domain.contacts.StartSendContactEmailUseCase
import com.calberio.core.feature.maas.MaasRepository
import com.calberio.core.feature.maas.MaasRepositoryDefault
import com.calberio.core.ui.bottomsheetmenu.BottomSheetMenuViewModel
import com.calberio.core.util.AccessibilityHelper
import com.calberio.core.util.dialog.DefaultPaulAlerts
import com.calberio.core.util.dialog.PaulAlerts
import com.calberio.core.util.location.FusedLocationClient
import com.calberio.core.util.map.MapKitViewModelDelegate
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import kotlinx.coroutines.Dispatchers
import org.koin.dsl.module

val coreModule = module {

    // One shared provider, so all consumers get the same IO and Main dispatchers.
    single<CoroutinesDispatcherProvider> {
        CoroutinesDispatcherProvider(
            IO = Dispatchers.IO,
            Main = Dispatchers.Main
        )
    }
    // Resolved once from the container's Context; later requests reuse this preferences handle.
    single<SharedPreferences> { PreferenceManager.getDefaultSharedPreferences(get<Context>()) }
    single<Resources> { get<Context>().resources }

    single { Gson() }

    single { AccessibilityHelper() }

    single { FusedLocationClient(get()) }

    // A factory, so each consumer gets its own delegate and no delegate state is shared between
    // them.
    factory { MapKitViewModelDelegate() }

    single { WorkManager.getInstance(get()) }

    single { LocalBroadcastManager.getInstance(get()) }

    single { UserSession(get()) }

    factory { SetRouteRefreshFlag() }
    factory { SetAvoidDisruptionFlag() }

    factory { NavigateToTripSearchFragmentUseCase(get()) }

    // Bound to the interface type, so requests for MaasRepository receive this one shared default
    // instance.
    single<MaasRepository> { MaasRepositoryDefault() }

    factory { RemoveAuthTokensUseCase(get()) }
    factory { RemoveUserUseCase(get()) }
    factory { GetTicketsUseCase(get()) }

    factory { BottomSheetMenuViewModel() }

    factory { OpenBrowserUseCase(get()) }
    factory { SendEmailUseCase(get()) }

    factory { StartPhoneCallUseCase(get()) }
    factory { StartFacebookMessengerUseCase(get()) }
    factory { StartSendContactEmailUseCase(get()) }
    // The two get() calls are resolved separately, each by the type of its constructor parameter.
    factory { GetContactsUseCase(get(), get()) }
    factory { DisplayContactsPickerUseCase(get()) }

    // Requests for PaulAlerts get a new default instance each time.
    factory<PaulAlerts> { DefaultPaulAlerts() }
}
