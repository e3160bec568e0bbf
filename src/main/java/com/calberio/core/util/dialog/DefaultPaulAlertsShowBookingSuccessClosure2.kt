/*
 * Fills an animated-header dialog layout with the booking-validated title and body; the title is
 * set by resource id, while the body string is resolved through the stored context.
 */
package com.calberio.core.util.dialog

import android.content.Context
import com.calberio.core.R
import com.calberio.design.databinding.AlertDialogWithAnimHeaderBinding

internal class DefaultPaulAlertsShowBookingSuccessClosure2(private val context: Context) : (AlertDialogWithAnimHeaderBinding) -> Unit {
    override fun invoke(paulAlert: AlertDialogWithAnimHeaderBinding) {
        paulAlert.title.setText(R.string.maas_booking_validated_title)
        paulAlert.body.text = context.getString(R.string.maas_booking_validated_body)
    }
}
