package com.calberio.core.util.dialog

/**
 * The default block of the button that closes the alert: nothing more to do.
 */
internal object DialogsHelperShowSetPhoneNeededAlertClosure : () -> Unit {
    override fun invoke() = Unit
}
