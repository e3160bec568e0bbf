/*
 * Holds the qrcode feature description, plus the Intent extra keys, activity class names and codes
 * that the scanner launch and the result parsing share.
 */
package com.calberio.core.feature.recognizer

import com.calberio.core.util.Feature

object Recognizer : Feature.FeatureInfo {
    override val name = "qrcode"
    override val preferenceName: String? = null
    override val koinModule = KOIN_MODULE

    const val KOIN_MODULE = "com.calberio.feature.recognizer.koin.RecognizerModule"

    const val QR_CODE_ACTIVITY = "com.calberio.feature.barcode.BarcodeScanningActivity"
    const val CREDIT_CARD_SCAN_ACTIVITY = "com.calberio.feature.creditcardscanning.CreditCardScanningActivity"
    const val BARCODE_TITLE = "BARCODE_TITLE"
    const val BARCODE_SUB_TITLE = "BARCODE_SUB_TITLE"
    const val BARCODE_HANDWRITTEN_QRCODE = "BARCODE_HANDWRITTEN_QRCODE"
    const val INTENT_SCAN_SEARCHER_NAME = "INTENT_SCAN_SEARCHER_NAME"
    const val INTENT_SCAN_SEARCHER_PARAMETERS = "INTENT_SCAN_SEARCHER_PARAMETERS"
    /**
     * Result code for a missing permission; 2 differs from RESULT_OK (-1) and RESULT_CANCELED (0),
     * so parseResult can tell them apart.
     */
    const val RESULT_MISSING_PERMISSION = 2
    const val INTENT_INFORMATION_FRAGMENT = "INTENT_INFORMATION_FRAGMENT"
    const val QRCODE_REQUEST_CODE = 3001
    const val QRCODE_BARCODE_OBJECT = "BARCODE_OBJECT"
    /**
     * Uses the same key string as QRCODE_BARCODE_OBJECT, so both constants name one extra.
     */
    const val ACTIVITY_RESULT_OBJECT = "BARCODE_OBJECT"
    const val CREDIT_CARD_SCAN_RESULT_OBJECT = "CREDIT_CARD_OBJECT"
    const val ACTIVITY_RESULT_SEARCHED_OBJECT = "RESULT_SEARCHED_OBJECT"
    const val INTENT_RES_TITLE = "INTENT_BARCODE_RES_TITLE"
    const val BARCODE_HAS_LAUNCHED = "BARCODE_HAS_LAUNCHED"

}
