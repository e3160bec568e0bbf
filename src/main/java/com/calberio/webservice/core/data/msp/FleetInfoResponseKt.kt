@file:JvmName("FleetInfoResponseKt")

package com.calberio.webservice.core.data.msp

import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.transport.Modes

/** The fleet of a ride-hailing path as an operator of the network: a ride-hailing (VTC) operator, without zones. */
internal fun FleetInfoResponse.toOperatorModel(): AppNetwork.Operator = AppNetwork.Operator(
    id = id!!,
    name = name!!,
    logo = logo.orEmpty(),
    primaryColor = color,
    modes = listOf(Modes.VTC),
    gtuUrl = null,
    isZoned = false,
)
