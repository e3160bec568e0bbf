/*
 * Adds one close button to a dialog builder, its click lambda forwarding to the positive callback;
 * no other button or text is set here.
 */
package com.calberio.core.util.dialog

import android.content.DialogInterface
import com.calberio.core.R
import com.calberio.design.tools.AlertBuilder

internal class DefaultPaulAlertsShowSignupToProviderSuccessfulClosure3(
    private val positiveBlock: () -> Unit
) : (AlertBuilder<out DialogInterface>) -> Unit {
    override fun invoke(paulAlert: AlertBuilder<out DialogInterface>) {
        paulAlert.positiveButton(R.string.close) { positiveBlock() }
    }
}
