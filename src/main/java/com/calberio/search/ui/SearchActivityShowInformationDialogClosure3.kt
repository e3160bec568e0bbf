/*
 * Adds an OK button to the information dialog that first dismisses the dialog and then acts on the
 * outcome of the favourite operation.
 */
package com.calberio.search.ui

import android.content.DialogInterface

import com.calberio.core.utilities.result.Result
import com.calberio.design.tools.AlertBuilder

internal class SearchActivityShowInformationDialogClosure3(
    private val result: Result<Unit>,
    private val closeOnSuccess: Boolean,
    private val activity: SearchActivity
) : (AlertBuilder<out DialogInterface>) -> Unit {

    override fun invoke(paul: AlertBuilder<out DialogInterface>) {
        paul.positiveButton(android.R.string.ok) {
            it.dismiss()
            // Branches are checked in order. A non-success result only dismisses, a success with
            // closeOnSuccess finishes the activity, and any other success calls favoritesChanged.
            when {
                result !is Result.Success -> Unit
                closeOnSuccess -> activity.finish()
                else -> activity.viewModel.favoritesChanged()
            }
        }
    }
}
