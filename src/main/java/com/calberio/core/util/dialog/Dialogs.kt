/*
 * Context-taking wrappers that forward to the Context extension alerts of the same names, passing
 * the positive and negative blocks through and returning their DialogInterface.
 */
package com.calberio.core.util.dialog

import android.content.Context
import android.content.DialogInterface

/*
 * The alerts of DialogsHelper for callers that hold a context rather than being one (e.g. DefaultPaulAlerts).
 */

fun showLoginNeededAlert(
    context: Context,
    positiveBlock: () -> Unit,
    negativeBlock: () -> Unit = DialogsHelperShowLoginNeededAlertClosure
): DialogInterface = context.showLoginNeededAlert(positiveBlock, negativeBlock)

/**
 * When no negative block is given, the default closure object is used, as in the login alert
 * above.
 */
fun showLinkToServicesNeededAlert(
    context: Context,
    positiveBlock: () -> Unit,
    negativeBlock: () -> Unit = DialogsHelperShowLinkToServicesNeededAlertClosure
): DialogInterface = context.showLinkToServicesNeededAlert(positiveBlock, negativeBlock)

fun showUnavailableServiceAlert(context: Context, positiveBlock: () -> Unit): DialogInterface =
    context.showUnavailableServiceAlert(positiveBlock)

fun showUnavailableBookingAlert(context: Context, positiveBlock: () -> Unit): DialogInterface =
    context.showUnavailableBookingAlert(positiveBlock)
