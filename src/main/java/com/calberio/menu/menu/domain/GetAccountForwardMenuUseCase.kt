package com.calberio.menu.menu.domain

import android.content.Context
import com.calberio.feature.interop.auth.GetUserUseCase
import com.calberio.feature.interop.auth.LogOutUserUseCase
import com.calberio.menu.R
import com.calberio.model.menu.MenuIdentifier
import com.calberio.model.menu.MenuItem

/**
 * The account entries brought to the top of the menu for a signed-in user: those of the user's information that the
 * menu lists. None in an app without user accounts (no user or sign-out use case).
 */
class GetAccountForwardMenuUseCase(
    private val context: Context,
    private val getUserUseCase: GetUserUseCase?,
    private val findMenuEntry: FindMenuEntry,
    private val logOutUserUseCase: LogOutUserUseCase?,
) {
    suspend operator fun invoke(): List<MenuItem.Entry> {
        if (getUserUseCase == null || logOutUserUseCase == null) return emptyList()
        val menuVersion = context.resources.getInteger(R.integer.menu_configuration_version)
        return ACCOUNT_ENTRIES.filter { findMenuEntry(it) }
            .mapNotNull { identifier -> availableMenuTarget(identifier, menuVersion, context)?.let { MenuItem.Entry(identifier, it) } }
    }

    private companion object {
        val ACCOUNT_ENTRIES = listOf(MenuIdentifier.USER_INFO, MenuIdentifier.USER_PASSWORD, MenuIdentifier.USER_DOCUMENTS, MenuIdentifier.USER_PHONE)
    }
}
