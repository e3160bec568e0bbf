/*
 * Configures an AlertBuilder as the confirmation dialog for unlinking a provider. It sets the
 * title and message from string resources, then adds a logout positive button and a cancel
 * negative button, each with a handler built from the matching caller-supplied block.
 */
package com.calberio.core.util.dialog

import android.content.DialogInterface
import com.calberio.core.R
import com.calberio.design.tools.AlertBuilder

internal class DefaultPaulAlertsShowUnlinkProviderAlertClosure(private val positiveBlock: () -> Unit, private val negativeBlock: () -> Unit) : Function1<AlertBuilder<out DialogInterface>, Unit> {
    override fun invoke(alert: AlertBuilder<out DialogInterface>) {
        with(alert) {
            titleResource = R.string.maas_services_disconnect_title
            messageResource = R.string.maas_services_disconnect_message
            positiveButton(
                textResource = R.string.maas_services_item_logout,
                handler = DefaultPaulAlertsShowUnlinkProviderAlertClosure1x1(positiveBlock)
            )
            // The cancel label comes from the platform's android.R, not the app's R.
            negativeButton(
                textResource = android.R.string.cancel,
                handler = DefaultPaulAlertsShowUnlinkProviderAlertClosure1x2(negativeBlock)
            )
        }
    }
}
