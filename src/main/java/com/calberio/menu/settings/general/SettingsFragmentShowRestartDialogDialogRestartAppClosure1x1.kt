package com.calberio.menu.settings.general

import android.content.DialogInterface
import kotlin.system.exitProcess

/**
 * When the user restarts the app, we finish the current activity and make a hard exit of the process
 */
internal class SettingsFragmentShowRestartDialogDialogRestartAppClosure1x1(
    private val fragment: SettingsFragment
) : (@JvmSuppressWildcards DialogInterface) -> Unit {

    override fun invoke(it: DialogInterface) {
        fragment.requireActivity().finish()
        exitProcess(0)
    }
}
