/*
 * Adds just two buttons to a booking-success dialog builder, close and redirect to booking, whose
 * click lambdas forward to the constructor's callbacks; it sets no title or message itself.
 */
package com.calberio.core.util.dialog

import android.content.DialogInterface
import com.calberio.core.R
import com.calberio.design.tools.AlertBuilder

internal class DefaultPaulAlertsShowBookingSuccessClosure3(private val negativeBlock: () -> Unit, private val positiveBlock: () -> Unit) : (AlertBuilder<out DialogInterface>) -> Unit {
    override fun invoke(paulAlert: AlertBuilder<out DialogInterface>) {
        paulAlert.negativeButton(R.string.book_successfull_close) { negativeBlock() }
        paulAlert.positiveButton(R.string.maas_book_successfull_redirect_booking) { positiveBlock() }
    }
}
