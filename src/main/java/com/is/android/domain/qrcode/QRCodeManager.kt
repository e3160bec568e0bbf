package com.`is`.android.domain.qrcode

import androidx.fragment.app.FragmentActivity

/**
 * The QR code manager of [activity]. Its scanner (com.calberio.feature.barcode.BarcodeScanningActivity, looked up by
 * name through ScanQrCodeContract) belongs to the barcode module, absent from this app; no caller uses a member yet.
 */
class QRCodeManager(activity: FragmentActivity) : com.calberio.feature.interop.instantbase.QRCodeManager
