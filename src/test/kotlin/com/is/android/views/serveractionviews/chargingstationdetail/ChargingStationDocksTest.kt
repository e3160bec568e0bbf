package com.`is`.android.views.serveractionviews.chargingstationdetail

import com.calberio.model.core.data.place.Place.ChargingStation.Evse
import com.calberio.model.core.data.place.Place.ChargingStation.Evse.Connector
import com.`is`.android.R
import org.junit.Assert.assertEquals
import org.junit.Test

class ChargingStationDocksTest {

    /**
     * Capabilities default to an empty list and connectors are a vararg, so evse(status) alone
     * gives a point with no capability and no socket; the id is fixed to "E".
     */
    private fun evse(status: Evse.Status, capabilities: List<Evse.Capabilities> = emptyList(), vararg connectors: Connector) =
        Evse("E", capabilities, status, connectors.toList())

    @Test
    fun everyStateThatKeepsThePointFromChargingShowsOutOfOrder() {
        listOf(Evse.Status.BLOCKED, Evse.Status.INOPERATIVE, Evse.Status.OUTOFORDER, Evse.Status.REMOVED).forEach {
            val dock = evse(it).toDockItem()
            assertEquals(R.string.charging_dock_out_of_order, dock.status)
            assertEquals(R.color.charging_dock_out_of_order, dock.statusColor)
        }
        // RESERVED is not counted as out of order: it takes the busy colour, and PLANNED takes the
        // unknown colour.
        assertEquals(R.color.charging_dock_busy, evse(Evse.Status.RESERVED).toDockItem().statusColor)
        assertEquals(R.color.charging_dock_unknown, evse(Evse.Status.PLANNED).toDockItem().statusColor)
    }

    @Test
    fun paymentsShowOnceAndWhatTheUserCannotUseIsLeftOut() {
        val dock = evse(
            Evse.Status.AVAILABLE,
            listOf(Evse.Capabilities.CREDIT_CARD_PAYABLE, Evse.Capabilities.DEBIT_CARD_PAYABLE, Evse.Capabilities.UNLOCK_CAPABLE, Evse.Capabilities.RESERVABLE)
        ).toDockItem()
        // Credit and debit card payment both map to the one card-payment label, which the set
        // holds once; UNLOCK_CAPABLE yields no label.
        assertEquals(setOf(R.string.charging_dock_card_payment, R.string.charging_dock_reservable), dock.capabilities)
    }

    @Test
    fun socketsShowTheirFamilyAndTheirPowerInWholeKilowatts() {
        val sockets = evse(
            Evse.Status.AVAILABLE, emptyList(),
            Connector("1", 7400, Connector.Standard.DOMESTIC_F, Connector.PowerType.AC_1_PHASE),
            Connector("2", 150000, Connector.Standard.TESLA_S, Connector.PowerType.DC)
        ).toDockItem().socket
        // DOMESTIC_F maps to the domestic family title and TESLA_S to the tesla one, in connector
        // order.
        assertEquals(listOf(R.string.charging_socket_domestic, R.string.charging_socket_tesla), sockets.map { it.title })
        // Power is given in watts and shown in whole kilowatts: 7400 W gives 7 and 150000 W gives
        // 150.
        assertEquals(listOf(7, 150), sockets.map { it.power })
        assertEquals(listOf(R.string.charging_socket_ac_1_phase, R.string.charging_socket_dc), sockets.map { it.powerType })
    }
}
