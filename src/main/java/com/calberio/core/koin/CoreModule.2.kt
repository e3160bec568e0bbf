/*
 * Gathers every core definition object into one Koin module for the app to load. Definitions
 * registered with single are built once and then shared, while factory ones are rebuilt on each
 * lookup. The view model entry follows Android view model lifetime rules.
 */
package com.calberio.core.koin

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.ModuleDeclaration
import org.koin.dsl.module

/**
 * Dependencies such as SharedPreferences for UserSession are fetched from the scope only when a
 * definition runs, so the entries need no particular order.
 */
private val coreModuleDeclaration: ModuleDeclaration = {
    single(definition = CoroutinesDispatcherProviderDefinition)
    single(definition = SharedPreferencesDefinition)
    single(definition = UserSessionDefinition)
    factory(definition = SetRouteRefreshFlagDefinition)
    factory(definition = SetAvoidDisruptionFlagDefinition)
    factory(definition = NavigateToTripSearchFragmentUseCaseDefinition)
    single(definition = MaasRepositoryDefinition)
    factory(definition = RemoveAuthTokensUseCaseDefinition)
    factory(definition = RemoveUserUseCaseDefinition)
    factory(definition = GetTicketsUseCaseDefinition)
    viewModel(definition = BottomSheetMenuViewModelDefinition)
    factory(definition = OpenBrowserUseCaseDefinition)
    factory(definition = SendEmailUseCaseDefinition)
    factory(definition = StartPhoneCallUseCaseDefinition)
    factory(definition = StartFacebookMessengerUseCaseDefinition)
    factory(definition = StartSendContactEmailUseCaseDefinition)
    factory(definition = GetContactsUseCaseDefinition)
    factory(definition = DisplayContactsPickerUseCaseDefinition)
}

/**
 * Because createdAtStart is false, no single here is built until something first asks for it.
 */
public val coreModule: Module = module(createdAtStart = false, coreModuleDeclaration)
