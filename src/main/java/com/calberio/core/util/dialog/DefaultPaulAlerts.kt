/*
 * Implements PaulAlerts by building and showing dialogs and handing back the resulting
 * DialogInterface. Some methods delegate to top-level functions in this package, some fill
 * paulAlert's style, content and buttons blocks, and some pass a message closure to context.alert.
 * Two methods show nothing and call positiveBlock at once. The caller's callbacks only run when
 * the matching button is pressed, so anything that must follow the dialog belongs inside them.
 */
package com.calberio.core.util.dialog

import android.content.Context
import android.content.DialogInterface
import com.calberio.core.R
import com.calberio.design.tools.alert
import com.calberio.design.ui.Paul
import com.calberio.design.ui.paulAlert
import com.calberio.model.core.data.network.AppNetwork

class DefaultPaulAlerts : PaulAlerts {
    /**
     * The package-qualified name is required: an unqualified call with this same signature
     * resolves to this member and would recurse forever.
     */
    override fun showLoginNeededAlert(context: Context, positiveBlock: () -> Unit, negativeBlock: () -> Unit): DialogInterface = com.calberio.core.util.dialog.showLoginNeededAlert(context, positiveBlock, negativeBlock)
    // Reuses the login-needed alert.
    override fun showServicesIncentive(context: Context, positiveBlock: () -> Unit, negativeBlock: () -> Unit): DialogInterface = com.calberio.core.util.dialog.showLoginNeededAlert(context, positiveBlock, negativeBlock)
    /**
     * No qualifier is needed here because the three-argument call cannot match this four-argument
     * member, so it resolves to the top-level function; brand is dropped.
     */
    override fun showLinkToServicesNeededAlert(brand: AppNetwork.Operator, context: Context, positiveBlock: () -> Unit, negativeBlock: () -> Unit): DialogInterface = showLinkToServicesNeededAlert(context, positiveBlock, negativeBlock)
    // No dialog: continues straight away with positiveBlock.
    override fun showLinkAccountSuccessful(brand: AppNetwork.Operator, context: Context, positiveBlock: () -> Unit, negativeBlock: () -> Unit) = positiveBlock()

    /**
     * Only positiveBlock is wired to a button, so negativeBlock is never invoked; brand reaches
     * the content closure alongside context.
     */
    override fun showSignupToProviderSuccessful(
        brand: AppNetwork.Operator,
        context: Context,
        positiveBlock: () -> Unit,
        negativeBlock: () -> Unit,
    ): DialogInterface = paulAlert(
        context,
        style = DefaultPaulAlertsShowSignupToProviderSuccessfulClosure,
        content = DefaultPaulAlertsShowSignupToProviderSuccessfulClosure2(context, brand),
        buttons = DefaultPaulAlertsShowSignupToProviderSuccessfulClosure3(positiveBlock),
    ).show()

    /**
     * Uses the plain context.alert builder rather than paulAlert, passing both callbacks to the
     * message closure; brand is unused.
     */
    override fun showUnlinkProviderAlert(brand: AppNetwork.Operator, context: Context, positiveBlock: () -> Unit, negativeBlock: () -> Unit): DialogInterface = context.alert(
        message = DefaultPaulAlertsShowUnlinkProviderAlertClosure(positiveBlock, negativeBlock),
    ).show()

    // No dialog: continues straight away with positiveBlock.
    override fun showUnlinkProviderSuccess(brand: AppNetwork.Operator, context: Context, positiveBlock: () -> Unit, negativeBlock: () -> Unit) = positiveBlock()

    /**
     * The closure takes negativeBlock before positiveBlock, the reverse of the unlink alert, so
     * keep this order when editing.
     */
    override fun showBookingSuccess(brand: AppNetwork.Operator, context: Context, positiveBlock: () -> Unit, negativeBlock: () -> Unit): DialogInterface = paulAlert(
        context,
        style = DefaultPaulAlertsShowBookingSuccessClosure,
        content = DefaultPaulAlertsShowBookingSuccessClosure2(context),
        buttons = DefaultPaulAlertsShowBookingSuccessClosure3(negativeBlock, positiveBlock),
    ).show()

    /**
     * brand may be null here and is not read; the caller's message text goes into the closure with
     * both callbacks.
     */
    override fun showBookingError(brand: AppNetwork.Operator?, context: Context, message: String, positiveBlock: () -> Unit, negativeBlock: () -> Unit): DialogInterface = context.alert(
        message = DefaultPaulAlertsShowBookingErrorClosure(message, negativeBlock, positiveBlock),
    ).show()

    override fun showPreCancelBooking(context: Context, positiveBlock: () -> Unit, negativeBlock: () -> Unit): DialogInterface = context.alert(
        message = DefaultPaulAlertsShowPreCancelBookingClosure(negativeBlock, positiveBlock),
    ).show()

    /**
     * Error styling is applied through Paul.error; only a positive button is set up.
     */
    override fun showBookingCanceled(brand: AppNetwork.Operator, context: Context, positiveBlock: () -> Unit, negativeBlock: () -> Unit): DialogInterface = paulAlert(
        context,
        style = { Paul.error(it) },
        content = DefaultPaulAlertsShowBookingCanceledClosure2(context),
        buttons = DefaultPaulAlertsShowBookingCanceledClosure3(positiveBlock),
    ).show()

    /**
     * The title is set from a resource id, while the body receives an already resolved string;
     * negativeBlock has no button.
     */
    override fun showBookingCancelError(context: Context, positiveBlock: () -> Unit, negativeBlock: () -> Unit): DialogInterface = paulAlert(
        context,
        style = { error(it) },
        content = {
            title.setText(R.string.maas_cancel_booking_error_title)
            body.setText(context.getString(R.string.maas_cancel_booking_error_body))
        },
        buttons = {
            positiveButton(R.string.maas_cancel_booking_error_close) { positiveBlock() }
        },
    ).show()

    /**
     * Title, body and button text all come from caller-supplied resource ids, so they must be
     * valid string resources.
     */
    override fun genericSuccess(context: Context, titleRes: Int, bodyRes: Int, okRes: Int, positiveBlock: () -> Unit): DialogInterface = paulAlert(
        context,
        style = { success(it) },
        content = {
            title.setText(titleRes)
            body.setText(bodyRes)
        },
        buttons = { positiveButton(okRes) { positiveBlock() } },
    ).show()

    /**
     * Same layout as genericSuccess, differing only in the error style.
     */
    override fun genericError(context: Context, titleRes: Int, bodyRes: Int, okRes: Int, positiveBlock: () -> Unit): DialogInterface = paulAlert(
        context,
        style = { Paul.error(it) },
        content = {
            title.setText(titleRes)
            body.setText(bodyRes)
        },
        buttons = { positiveButton(okRes) { positiveBlock() } },
    ).show()

    /**
     * Delegates to a top-level helper that takes just one callback.
     */
    override fun showServiceUnavailableError(context: Context, positiveBlock: () -> Unit): DialogInterface = showUnavailableServiceAlert(context, positiveBlock)

    /**
     * Mirrors showServiceUnavailableError, delegating to the booking variant of that helper.
     */
    override fun showBookingUnavailableError(context: Context, positiveBlock: () -> Unit): DialogInterface = showUnavailableBookingAlert(context, positiveBlock)
}
