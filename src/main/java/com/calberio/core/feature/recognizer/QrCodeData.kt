package com.calberio.core.feature.recognizer

/**
 * What the QR-code scanning screen is opened for (see [ScanQrCodeContract]).
 */
sealed class QrCodeData {

    /** A plain scan; [informationFragment] names a fragment that explains what to scan and allows a typed-in code. */
    data class Default(val informationFragment: String? = null) : QrCodeData()

    /** The scan of a ticket to validate, with the texts of the screen. */
    data class ValidTicket(
        val title: String?,
        val subTitle: String?,
        val allowHandwritten: Boolean = false
    ) : QrCodeData()
}
