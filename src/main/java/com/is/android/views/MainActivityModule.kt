/*
 * Registers the main activity's Koin definitions. Two delegates are single instances; use cases,
 * the shortcut handler and the QR code manager are new instances on each request.
 * MainActivityViewModel is assembled from these and from definitions registered in other modules.
 * The QR code manager requires the caller to pass a FragmentActivity as an injection parameter.
 */
package com.`is`.android.views

import android.content.SharedPreferences
import android.content.res.Resources
import androidx.fragment.app.FragmentActivity
import androidx.work.WorkManager
import com.google.gson.Gson
import com.calberio.feature.interop.instantbase.QRCodeManager
import com.calberio.feature.interop.instantbase.notifcations.NotificationCountUpdater
import com.calberio.feature.interop.maaspro.CheckRealmSettingsFreshnessUseCase
import com.calberio.instantbase.actions.ServerActionRepository
import com.calberio.menu.menu.domain.GetMenuUseCase
import com.calberio.repository.core.data.checkdata.CheckDataRepository
import com.calberio.repository.core.data.transport.NetworkRepository
import com.calberio.repository.core.layouts.data.LayoutsRepository
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.domain.layout.CheckLayoutFreshnessUseCase
import com.`is`.android.domain.shortcuts.AppShortcutIntentHandler
import com.`is`.android.domain.usecases.CheckDataUseCase
import com.`is`.android.domain.usecases.GetIfLocalNetworkExistUseCase
import com.`is`.android.views.favorites.ClearFavoritesAndMigrateLines
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val mainActivityModule = module {
    // Built once per Koin container and shared by every consumer, including the view model below.
    single<StartFlowDelegate> {
        StartFlowDelegateImpl(
            androidContext = androidContext(),
            preferences = get<SharedPreferences>()
        )
    }
    single<ResourcesDelegate> {
        ResourcesDelegateImpl()
    }
    // Each injection gets a new instance, wrapping whichever NetworkRepository the container
    // resolves.
    factory {
        GetIfLocalNetworkExistUseCase(get<NetworkRepository>())
    }
    // Arguments are positional: the untyped get() calls infer their type from the constructor
    // parameter in that slot, so reordering the constructor changes what is resolved. getOrNull
    // yields null when no CheckRealmSettingsFreshnessUseCase is registered, which makes that
    // dependency optional.
    viewModel {
        MainActivityViewModel(
            get<Resources>(),
            get<StartFlowDelegate>(),
            get<ResourcesDelegate>(),
            get<NotificationCountUpdater>(),
            get<GetMenuUseCase>(),
            get<SDKTagManager>(),
            get(),
            get<WorkManager>(),
            get(),
            get(),
            getOrNull<CheckRealmSettingsFreshnessUseCase>(),
            get<ClearFavoritesAndMigrateLines>(),
            get()
        )
    }
    factory {
        CheckDataUseCase(get<CheckDataRepository>())
    }
    factory {
        CheckLayoutFreshnessUseCase(get<LayoutsRepository>())
    }
    // Gson and ServerActionRepository must be registered elsewhere, or resolving this handler
    // fails.
    factory {
        AppShortcutIntentHandler(get<Gson>(), get<ServerActionRepository>())
    }
    factory<QRCodeManager> { (activity: FragmentActivity) ->
        com.`is`.android.domain.qrcode.QRCodeManager(activity)
    }
}
