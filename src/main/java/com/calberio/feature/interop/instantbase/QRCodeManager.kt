package com.calberio.feature.interop.instantbase

/**
 * Scans QR codes for the activity it is created with (registered in Koin with that activity as parameter).
 * No caller uses a member of it through this interface yet.
 */
interface QRCodeManager
