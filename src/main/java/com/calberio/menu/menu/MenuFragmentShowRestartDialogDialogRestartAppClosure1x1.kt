/*
 * Finishes the fragment's activity and then ends the whole process with exit status 0. The dialog
 * argument is not used.
 */
package com.calberio.menu.menu

import android.content.DialogInterface
import kotlin.system.exitProcess

internal class MenuFragmentShowRestartDialogDialogRestartAppClosure1x1(private val menuFragment: MenuFragment) :
    Function1<DialogInterface, Unit> {
    override fun invoke(dialog: DialogInterface) {
        menuFragment.requireActivity().finish()
        exitProcess(0)
    }
}
