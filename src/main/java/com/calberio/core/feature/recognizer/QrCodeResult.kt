/*
 * Carries a scan outcome type plus an optional scanned string.
 */
package com.calberio.core.feature.recognizer

class QrCodeResult(val type: Type, val value: String?) {

    enum class Type {
        QRCODE, MISSING_PERMISSION, UNKNOWN, CANCELLED
    }
}
