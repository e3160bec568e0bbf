/*
 * Function object returning the view that the given Paul builds with its error method for the
 * context.
 */
package com.calberio.core.util.dialog

import android.content.Context
import android.view.View
import com.calberio.design.ui.Paul

internal object DialogsHelperShowUserLocationInvalidAlertClosure : Function2<Paul, Context, View> {
    override fun invoke(paulAlert: Paul, context: Context): View = paulAlert.error(context)
}
