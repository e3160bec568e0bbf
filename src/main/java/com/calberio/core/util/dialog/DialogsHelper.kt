/*
 * Builds the app's modal alerts as extension functions on Context. Every function calls paulAlert
 * with the receiver, a second argument named for that function, a block that fills the title and
 * body views, and a block that adds buttons whose handlers are built from the caller's callbacks.
 * It then calls show() and returns the DialogInterface so the caller can dismiss the dialog later.
 * Each call creates and shows a new dialog, so calling one twice shows two dialogs. Texts are
 * string resources resolved against the receiver Context.
 */
package com.calberio.core.util.dialog

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.URLSpan
import com.calberio.core.R
import com.calberio.design.ui.paulAlert
import com.calberio.model.core.data.network.AppNetwork
import com.`is`.android.sharedextensions.capitalized
import com.`is`.android.sharedextensions.linkifyHtml
import java.util.Locale

/**
 * Single-button alert: positiveBlock is handed to the handler object of the only button, the close
 * button, and the unavailable-service alert below follows the same shape.
 */
fun Context.showUnavailableBookingAlert(positiveBlock: () -> Unit): DialogInterface {
    return paulAlert(
        this,
        DialogsHelperShowUnavailableBookingAlertClosure,
        {
            title.text = getString(R.string.error_generic)
            body.text = getString(R.string.currently_impossible_consult_booking_error_message)
        },
        {
            positiveButton(
                R.string.close,
                DialogsHelperShowUnavailableBookingAlertClosure3x1(positiveBlock)
            )
        }
    ).show()
}

fun Context.showUnavailableServiceAlert(positiveBlock: () -> Unit): DialogInterface {
    return paulAlert(
        this,
        DialogsHelperShowUnavailableServiceAlertClosure,
        {
            title.text = getString(R.string.error_generic)
            body.text = getString(R.string.currently_impossible_use_service_error_message)
        },
        {
            positiveButton(
                R.string.close,
                DialogsHelperShowUnavailableServiceAlertClosure3x1(positiveBlock)
            )
        }
    ).show()
}

/**
 * Two-button variant: the cancel handler is built from negativeBlock and the sign-up handler from
 * positiveBlock, and callers that pass only positiveBlock get the default negativeBlock declared
 * here. The link-to-services, set-phone and credit-card alerts below repeat this pattern, adding
 * negative before positive.
 */
fun Context.showLoginNeededAlert(
    positiveBlock: () -> Unit,
    negativeBlock: () -> Unit = DialogsHelperShowLoginNeededAlertClosure
): DialogInterface {
    return paulAlert(
        this,
        DialogsHelperShowLoginNeededAlertClosure2,
        {
            title.text = getString(R.string.signup_alert_title)
            body.text = getString(R.string.signup_alert_body)
        },
        {
            negativeButton(
                android.R.string.cancel,
                DialogsHelperShowLoginNeededAlertClosure4x1(negativeBlock)
            )
            positiveButton(
                R.string.signup_alert_positive_button,
                DialogsHelperShowLoginNeededAlertClosure4x2(positiveBlock)
            )
        }
    ).show()
}

fun Context.showLinkToServicesNeededAlert(
    positiveBlock: () -> Unit,
    negativeBlock: () -> Unit = DialogsHelperShowLinkToServicesNeededAlertClosure
): DialogInterface {
    return paulAlert(
        this,
        DialogsHelperShowLinkToServicesNeededAlertClosure2,
        {
            title.text = getString(R.string.maas_provider_alert_title)
            body.text = getString(R.string.maas_provider_alert_body)
        },
        {
            negativeButton(
                android.R.string.cancel,
                DialogsHelperShowLinkToServicesNeededAlertClosure4x1(negativeBlock)
            )
            positiveButton(
                R.string.maas_provider_alert_positive_button,
                DialogsHelperShowLinkToServicesNeededAlertClosure4x2(positiveBlock)
            )
        }
    ).show()
}

fun Context.showSetPhoneNeededAlert(
    positiveBlock: () -> Unit,
    negativeBlock: () -> Unit = DialogsHelperShowSetPhoneNeededAlertClosure
): DialogInterface {
    return paulAlert(
        this,
        DialogsHelperShowSetPhoneNeededAlertClosure2,
        {
            title.text = getString(R.string.maas_set_phone_alert_title)
            body.text = getString(R.string.maas_set_phone_alert_body)
        },
        {
            negativeButton(
                android.R.string.cancel,
                DialogsHelperShowSetPhoneNeededAlertClosure4x1(negativeBlock)
            )
            positiveButton(
                R.string.maas_provider_alert_positive_button,
                DialogsHelperShowSetPhoneNeededAlertClosure4x2(positiveBlock)
            )
        }
    ).show()
}

fun Context.showActivateProviderAlert(
    brand: AppNetwork.Operator,
    positiveBlock: () -> Unit,
    negativeBlock: () -> Unit = DialogsHelperShowActivateProviderAlertClosure
): DialogInterface {
    return paulAlert(
        this,
        DialogsHelperShowActivateProviderAlertClosure2,
        {
            title.setText(R.string.maas_no_technical_account_alert_title)
            val gtu = getString(R.string.maas_no_technical_account_alert_description_cgu)
            val description = getString(R.string.maas_no_technical_account_alert_description)
            // The body is the description with brand.name put in by String.format, then a space,
            // then the terms text after linkifyHtml. String.format uses the default locale, and a
            // description with no format specifier ignores the extra argument.
            val body = String.format(
                description,
                brand.name
            ) + " " + gtu.linkifyHtml()
            // With a gtuUrl, the URLSpan covers the first occurrence of the raw terms text inside
            // body. For example, if that text is 5 characters long and first appears at index 40,
            // the span runs from 40 to 45, end exclusive. With no gtuUrl, the plain string is
            // shown.
            this.body.text = brand.gtuUrl?.let {
                SpannableStringBuilder(body).apply {
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of the
                    // span out of the link.
                    setSpan(
                        URLSpan(it),
                        body.indexOf(gtu),
                        body.indexOf(gtu) + gtu.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            } ?: body

            // The listener is on the whole body view, so a tap anywhere on the body opens gtuUrl,
            // not just a tap on the linked words. The URL is opened through an ACTION_VIEW intent
            // started from the receiver Context, and when gtuUrl is null the tap does nothing.
            this.body.setOnClickListener {
                brand.gtuUrl?.let { url ->
                    val openURL = Intent(Intent.ACTION_VIEW)
                    openURL.data = Uri.parse(url)
                    startActivity(openURL)
                }
            }
        },
        {
            // Unlike the two-button alerts above, accept is added before cancel; positiveBlock
            // drives accept and negativeBlock drives cancel.
            positiveButton(
                R.string.accept,
                DialogsHelperShowActivateProviderAlertClosure4x1(positiveBlock)
            )
            negativeButton(
                android.R.string.cancel,
                DialogsHelperShowActivateProviderAlertClosure4x2(negativeBlock)
            )
        }
    ).show()
}

fun Context.showCreditCardRequiredAlert(
    positiveBlock: () -> Unit,
    negativeBlock: () -> Unit = DialogsHelperShowCreditCardRequiredAlertClosure
): DialogInterface {
    return paulAlert(
        this,
        DialogsHelperShowCreditCardRequiredAlertClosure2,
        {
            title.text = getString(R.string.maas_no_credit_card_alert_title)
            body.text = getString(R.string.maas_no_credit_card_alert_body)
        },
        {
            negativeButton(
                android.R.string.cancel,
                DialogsHelperShowCreditCardRequiredAlertClosure4x1(negativeBlock)
            )
            positiveButton(
                R.string.maas_provider_alert_positive_button,
                DialogsHelperShowCreditCardRequiredAlertClosure4x2(positiveBlock)
            )
        }
    ).show()
}

fun Context.showUserLocationInvalidAlert(): DialogInterface {
    return paulAlert(
        this,
        DialogsHelperShowUserLocationInvalidAlertClosure,
        {
            title.text = getString(R.string.maas_location_required_alert_title)
            body.text = getString(R.string.maas_current_location_too_far_alert_body)
        },
        {
            // The close label is lowercased with the default locale and then passed through
            // capitalized, rather than used as written like in the earlier alerts.
            positiveButton(
                getString(R.string.close).lowercase(Locale.getDefault()).capitalized(),
                DialogsHelperShowUserLocationInvalidAlertClosure3x1
            )
            // Only this alert and the concurrent-booking one set isCancelable to false; the others
            // leave it as paulAlert sets it.
            isCancelable = false
        }
    ).show()
}

/**
 * Same shape as showUserLocationInvalidAlert, with concurrent-booking texts. It takes no callback,
 * so the close button gets a fixed handler object rather than one built from caller code.
 */
fun Context.showConcurrentBookingAlert(): DialogInterface {
    return paulAlert(
        this,
        DialogsHelperShowConcurrentBookingAlertClosure,
        {
            title.text = getString(R.string.maas_concurrent_booking_alert_title)
            body.text = getString(R.string.maas_concurrent_booking_alert_body)
        },
        {
            positiveButton(
                getString(R.string.close).lowercase(Locale.getDefault()).capitalized(),
                DialogsHelperShowConcurrentBookingAlertClosure3x1
            )
            isCancelable = false
        }
    ).show()
}
