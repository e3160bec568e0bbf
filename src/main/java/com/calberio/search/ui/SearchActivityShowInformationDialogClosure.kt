/*
 * Picks the header view for the information dialog from the result. A Success builds paul's
 * success view, and every other result builds paul's error view, so all non-success cases look the
 * same.
 */
package com.calberio.search.ui

import android.content.Context
import android.view.View

import com.calberio.core.utilities.result.Result
import com.calberio.design.ui.Paul

internal class SearchActivityShowInformationDialogClosure(
    private val result: Result<Unit>,
    private val activity: SearchActivity
) : (Paul, Context) -> View {

    override fun invoke(paul: Paul, it: Context) = when (result) {
        is Result.Success -> paul.success(activity.requireContext())
        else -> paul.error(activity.requireContext())
    }
}
