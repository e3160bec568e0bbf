package com.calberio.model.maas.data

import com.calberio.model.core.data.action.Action

/** A vehicle found behind a scanned QR code, and what can be done with it. */
data class QrCodeVehicle(
    val id: String,
    val brandId: String,
    val name: String?,
    val actions: List<Action>
)
