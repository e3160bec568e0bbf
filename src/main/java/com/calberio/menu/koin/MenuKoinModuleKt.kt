/*
 * Declares two Koin modules that wire the menu and bottom-bar features: menuRepositoryModule
 * shares one MenuLocalDataSource over the app resources, and menuModule builds the use cases, the
 * item handler and the view models. Dependencies fetched with get() must be registered, while
 * getOrNull() ones may be absent and arrive as null. androidContext() is called in both, so Koin
 * must be started with an Android context first.
 */
package com.calberio.menu.koin

import com.calberio.core.domain.contacts.DisplayContactsPickerUseCase
import com.calberio.core.domain.contacts.StartPhoneCallUseCase
import com.calberio.feature.interop.auth.GetUserUseCase
import com.calberio.feature.interop.auth.LogOutUserUseCase
import com.calberio.feature.interop.instantbase.LaunchSearchUseCase
import com.calberio.menu.bottommenu.BottomMenuViewModel
import com.calberio.menu.bottommenu.domain.GetBottomBarUseCase
import com.calberio.menu.menu.MenuViewModel
import com.calberio.menu.menu.domain.DefaultMenuItemHandler
import com.calberio.menu.menu.domain.FindMenuEntry
import com.calberio.menu.menu.domain.GetAccountForwardMenuUseCase
import com.calberio.menu.menu.domain.GetMenuUseCase
import com.calberio.menu.menu.domain.MenuItemHandler
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.menu.MenuLocalDataSource
import com.calberio.sdktagmanager.SDKTagManager
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module

internal val menuRepositoryModule = module {
    // One instance is kept for the container, so every consumer shares this data source.
    single {
        val context = androidContext()
        MenuLocalDataSource(context.resources)
    }
}

internal val menuModule = module {

    factory {
        // Dependencies are resolved in this order before the view model is built
        val getMenuUseCase: GetMenuUseCase = get()
        // Yields null when no definition is registered.
        val getAccountForwardMenuUseCase: GetAccountForwardMenuUseCase? = getOrNull()
        val appNetworkManager: AppNetworkManager = get()
        val sdkTagManager: SDKTagManager = get()
        val displayContactsPickerUseCase: DisplayContactsPickerUseCase = get()
        val startPhoneCallUseCase: StartPhoneCallUseCase = get()
        val context = androidContext()
        val launchSearchUseCase: LaunchSearchUseCase = get()
        val getUserUseCase: GetUserUseCase? = getOrNull()
        val logOutUserUseCase: LogOutUserUseCase? = getOrNull()

        // Arguments are positional and differ from the resolution order above: context and
        // getUserUseCase come second and third.
        MenuViewModel(
            getMenuUseCase,
            context,
            getUserUseCase,
            appNetworkManager,
            sdkTagManager,
            displayContactsPickerUseCase,
            startPhoneCallUseCase,
            getAccountForwardMenuUseCase,
            launchSearchUseCase,
            logOutUserUseCase,
        )
    }

    factory {
        // The last two arguments become null if unregistered.
        GetMenuUseCase(
            androidContext(),
            get(),
            get(),
            get(),
            getOrNull(),
            getOrNull(),
        )
    }

    // bind lets requests for MenuItemHandler receive DefaultMenuItemHandler.
    factory { DefaultMenuItemHandler() } bind MenuItemHandler::class

    factory { GetAccountForwardMenuUseCase(get(), getOrNull(), get(), getOrNull()) }

    factory { FindMenuEntry(androidContext().resources, get()) }

    factory { GetBottomBarUseCase(androidContext(), get()) }

    // The viewModel DSL ties the instance to its Android ViewModel owner; the second argument may
    // be null.
    viewModel { BottomMenuViewModel(get(), getOrNull(), get(), get()) }
}
