package com.calberio.core.data.actions

import android.content.Context
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.action.Action

/**
 * Deals with the failure of some actions (a feature registers its handlers in Koin; the action
 * repository asks them in turn).
 */
interface ActionErrorHandler {
    /** @return true when this handler dealt with the [error] of [action], false to leave it to the others */
    fun handleError(context: Context, action: Action, error: Result.Error): Boolean
}
