/*
 * Launches the barcode scanning activity for a result and turns its reply into a QrCodeResult.
 * createIntent resolves the activity class from its name and copies the request options into
 * extras through putExtraFrom. parseResult then maps the result code to a result type.
 */
package com.calberio.core.feature.recognizer

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.calberio.core.util.getActivityWithName

class ScanQrCodeContract : ActivityResultContract<QrCodeData, QrCodeResult>() {

    override fun createIntent(context: Context, data: QrCodeData): Intent {
        return Intent(
            context,
            getActivityWithName(Recognizer.QR_CODE_ACTIVITY)
        ).apply { putExtraFrom(data) }
    }

    /**
     * Only OK and missing-permission replies keep the returned string, while cancelled and unknown
     * codes yield null. A code of 2 maps to MISSING_PERMISSION, and any other code, such as 1,
     * maps to UNKNOWN.
     */
    override fun parseResult(resultCode: Int, result: Intent?): QrCodeResult = when (resultCode) {
        RESULT_OK -> QrCodeResult(QrCodeResult.Type.QRCODE, result?.getStringExtra(Recognizer.QRCODE_BARCODE_OBJECT))
        RESULT_CANCELED -> QrCodeResult(QrCodeResult.Type.CANCELLED, null)
        Recognizer.RESULT_MISSING_PERMISSION -> QrCodeResult(
            QrCodeResult.Type.MISSING_PERMISSION,
            result?.getStringExtra(Recognizer.QRCODE_BARCODE_OBJECT)
        )
        else -> QrCodeResult(QrCodeResult.Type.UNKNOWN, null)
    }

    private fun Intent.putExtraFrom(data: QrCodeData) {
        when (data) {
            is QrCodeData.Default -> {
                // Without an information fragment, a Default request adds none of these extras to
                // the Intent.
                data.informationFragment?.let {
                    putExtra(Recognizer.INTENT_INFORMATION_FRAGMENT, it)
                    putExtra(Recognizer.BARCODE_HANDWRITTEN_QRCODE, true)
                }
            }
            is QrCodeData.ValidTicket -> {
                putExtra(Recognizer.BARCODE_TITLE, data.title)
                putExtra(Recognizer.BARCODE_SUB_TITLE, data.subTitle)
                putExtra(Recognizer.BARCODE_HANDWRITTEN_QRCODE, data.allowHandwritten)
            }
        }

    }
}
