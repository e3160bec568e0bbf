/*
 * Declares the alert dialogs the app shows for service, booking, login, account-linking and
 * generic success or error cases. Each method takes a Context and a positive-action callback, and
 * most also take a negative-action callback. Most return the DialogInterface, so callers can
 * dismiss the dialog later. Several methods also take the Operator brand that the dialog concerns.
 */
package com.calberio.core.util.dialog

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import com.calberio.model.core.data.network.AppNetwork.Operator

interface PaulAlerts {
    fun showServiceUnavailableError(context: Context, positiveBlock: () -> Unit): DialogInterface

    fun showBookingUnavailableError(context: Context, positiveBlock: () -> Unit): DialogInterface

    /**
     * Only here is brand nullable; the other brand-taking methods require an Operator.
     * negativeBlock defaults to a no-op, so callers may omit it.
     */
    fun showBookingError(brand: Operator?, context: Context, message: String, positiveBlock: () -> Unit, negativeBlock: () -> Unit = {}): DialogInterface

    fun showBookingCancelError(context: Context, positiveBlock: () -> Unit, negativeBlock: () -> Unit = {}): DialogInterface

    /**
     * okRes defaults to the platform OK string. positiveBlock comes last, so it can be passed as a
     * trailing lambda.
     */
    @Suppress("LongParameterList")
    fun genericError(context: Context, @StringRes titleRes: Int, @StringRes bodyRes: Int, @StringRes okRes: Int = android.R.string.ok, positiveBlock: () -> Unit): DialogInterface

    @Suppress("LongParameterList")
    fun genericSuccess(context: Context, @StringRes titleRes: Int, @StringRes bodyRes: Int, @StringRes okRes: Int = android.R.string.ok, positiveBlock: () -> Unit): DialogInterface

    fun showServicesIncentive(context: Context, positiveBlock: () -> Unit, negativeBlock: () -> Unit = {}): DialogInterface

    fun showLoginNeededAlert(context: Context, positiveBlock: () -> Unit, negativeBlock: () -> Unit = {}): DialogInterface

    fun showPreCancelBooking(context: Context, positiveBlock: () -> Unit, negativeBlock: () -> Unit = {}): DialogInterface

    fun showBookingCanceled(brand: Operator, context: Context, positiveBlock: () -> Unit, negativeBlock: () -> Unit = {}): DialogInterface

    fun showBookingSuccess(brand: Operator, context: Context, positiveBlock: () -> Unit, negativeBlock: () -> Unit = {}): DialogInterface

    fun showLinkToServicesNeededAlert(brand: Operator, context: Context, positiveBlock: () -> Unit, negativeBlock: () -> Unit = {}): DialogInterface

    /**
     * Unlike most methods here, this returns Unit, so callers get no handle to dismiss the dialog.
     */
    fun showLinkAccountSuccessful(brand: Operator, context: Context, positiveBlock: () -> Unit, negativeBlock: () -> Unit = {})

    fun showUnlinkProviderAlert(brand: Operator, context: Context, positiveBlock: () -> Unit, negativeBlock: () -> Unit = {}): DialogInterface

    /**
     * This also returns Unit, like showLinkAccountSuccessful.
     */
    fun showUnlinkProviderSuccess(brand: Operator, context: Context, positiveBlock: () -> Unit, negativeBlock: () -> Unit = {})

    fun showSignupToProviderSuccessful(brand: Operator, context: Context, positiveBlock: () -> Unit, negativeBlock: () -> Unit = {}): DialogInterface
}
