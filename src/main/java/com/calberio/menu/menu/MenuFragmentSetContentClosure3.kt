/*
 * Picks which Compose menu to draw from a version number. It gives that menu the current item
 * list, the fragment's environment name and listeners that call back into the fragment.
 */
package com.calberio.menu.menu

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.platform.LocalContext
import com.calberio.menu.menu.ui.DefaultMenuContent
import com.calberio.menu.menu.ui.MaasMenuContent
import com.calberio.model.menu.MenuItem

internal class MenuFragmentSetContentClosure3(
    private val menuVersion: Int,
    private val menuFragment: MenuFragment,
    private val items: State<List<MenuItem>>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Reading items.value here makes the content recompose when the list State changes.
        // Version 1 shows the default menu, and any version other than 1 or 2 draws nothing.
        if (menuVersion == 1) {
            DefaultMenuContent(
                items = items.value,
                environment = menuFragment.environmentName(),
                onOpenManageTicketsListener = MenuFragmentSetContentClosure3x1(menuFragment),
                onBreakReservationListener = MenuFragmentSetContentClosure3x2(menuFragment)
            )
        } else if (menuVersion == 2) {
            // Version 2 also shows the app version, which is read through the composition's
            // current Context.
            MaasMenuContent(
                items = items.value,
                appVersion = menuFragment.getAppVersion(LocalContext.current),
                environment = menuFragment.environmentName(),
                onOpenManageTicketsListener = MenuFragmentSetContentClosure3x3(menuFragment),
                onBreakReservationListener = MenuFragmentSetContentClosure3x4(menuFragment)
            )
        }
    }
}
