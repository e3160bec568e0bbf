/*
 * Maps each distinct signed-in state to a menu list on the IO dispatcher, keeping only entries
 * whose user condition matches that state.
 */
package com.calberio.menu.menu.domain

import android.content.Context
import com.calberio.feature.interop.auth.ListenToUserConnection
import com.calberio.menu.R
import com.calberio.model.core.data.type.StringResource
import com.calberio.model.menu.MenuIdentifier
import com.calberio.model.menu.MenuItem
import com.calberio.repository.core.data.token.TokenRepository
import com.calberio.repository.menu.MenuItemResponse
import com.calberio.repository.menu.MenuLocalDataSource
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * The menu of assets/json/menu.json in the app's menu version: the entries that this app can open, in sections,
 * with the signed-in user's account entries first. Emits again when the user signs in or out.
 */
class GetMenuUseCase(
    private val context: Context,
    private val dataSource: MenuLocalDataSource,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val tokenRepository: TokenRepository,
    private val listenToUserConnection: ListenToUserConnection?,
    private val getAccountForwardMenuUseCase: GetAccountForwardMenuUseCase?,
) {
    /**
     * Read from resources on every access; menu handles only versions 1 and 2.
     */
    val menuVersion: Int get() = context.resources.getInteger(R.integer.menu_configuration_version)

    /** Whether a user was signed in when the menu was last made. */
    var isUserConnected = false
        /**
         * Written only by menu, before the list is built.
         */
        private set

    operator fun invoke(): Flow<List<MenuItem>> = flow {
        // The stored state comes first, so a menu is emitted even with no listener.
        emit(tokenRepository.hasConnectedUser())
        // Without a listener the flow ends after that single menu.
        listenToUserConnection?.let { emitAll(it()) }
    }.distinctUntilChanged().map { connected -> menu(connected) }.flowOn(dispatcherProvider.io)

    private suspend fun menu(connected: Boolean): List<MenuItem> {
        isUserConnected = connected
        // Version 1 gives two untitled sections, primary then secondary; version 2 gives titled
        // ones; other versions or missing data give none.
        val sections: List<Pair<String?, List<MenuItemResponse>>> = when (menuVersion) {
            1 -> dataSource.getMenuItems()?.let { listOf(null to it.primaryItems, null to it.secondaryItems) }
            2 -> dataSource.getV2MenuItems()?.items?.map { it.title to it.items }
            else -> null
        }.orEmpty()
        val account = if (connected) getAccountForwardMenuUseCase?.invoke().orEmpty() else emptyList()
        // Account entries lead; section entries equal to one of them are left out so none shows
        // twice.
        return account + sections.flatMap { (title, items) ->
            val entries = items.mapNotNull { entry(it.id, connected) }.filter { it !in account }
            // Headers are added only for titled sections that keep entries; the untitled version 1
            // sections merge into one run.
            if (title == null || entries.isEmpty()) entries else listOf(MenuItem.Header(StringResource(title))) + entries
        }
    }

    private fun entry(id: String, connected: Boolean): MenuItem.Entry? {
        // Ids matching no MenuIdentifier name are skipped.
        val identifier = MenuIdentifier.values().firstOrNull { it.name == id } ?: return null
        val forUser = when (identifier.baseName) {
            MenuIdentifier.LOGGED_USER.name -> true
            MenuIdentifier.NOT_LOGGED_USER.name -> false
            else -> connected
        }
        // Example: a NOT_LOGGED_USER entry while connected gives false against true and is
        // dropped; other entries always pass here.
        if (forUser != connected) return null
        return availableMenuTarget(identifier, menuVersion, context)?.let { MenuItem.Entry(identifier, it) }
    }
}
