package com.`is`.android.views.serveractionviews.chargingstationdetail

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.calberio.core.util.adapters.DiffCallback
import com.calberio.model.core.data.place.Place.ChargingStation.Evse
import com.calberio.model.core.data.place.Place.ChargingStation.Evse.Connector.PowerType
import com.calberio.model.core.data.place.Place.ChargingStation.Evse.Connector.Standard
import com.calberio.model.core.data.serveractionsviews.chargingstationdetail.DockItem
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.`is`.android.R
import com.`is`.android.databinding.ChargingStationDockItemBinding

/** A charging point of a station as the detail shows it: its state (text and colour), what it offers and its sockets. */
fun Evse.toDockItem(): DockItem = DockItem(
    id = id,
    name = id,
    status = when (status) {
        Evse.Status.AVAILABLE -> R.string.charging_dock_available
        Evse.Status.CHARGING -> R.string.charging_dock_charging
        Evse.Status.RESERVED -> R.string.charging_dock_reserved
        Evse.Status.PLANNED -> R.string.charging_dock_planned
        // These four statuses share one out-of-order label, and below they share one colour.
        Evse.Status.BLOCKED, Evse.Status.INOPERATIVE, Evse.Status.OUTOFORDER, Evse.Status.REMOVED -> R.string.charging_dock_out_of_order
        Evse.Status.UNKNOWN -> R.string.charging_dock_unknown
    },
    statusColor = when (status) {
        Evse.Status.AVAILABLE -> R.color.charging_dock_available
        // Charging and reserved have different labels but share the busy colour.
        Evse.Status.CHARGING, Evse.Status.RESERVED -> R.color.charging_dock_busy
        Evse.Status.BLOCKED, Evse.Status.INOPERATIVE, Evse.Status.OUTOFORDER, Evse.Status.REMOVED -> R.color.charging_dock_out_of_order
        // Planned has its own label yet takes the unknown colour.
        Evse.Status.PLANNED, Evse.Status.UNKNOWN -> R.color.charging_dock_unknown
    },
    capabilities = capabilities.mapNotNull {
        // Capabilities with no label here map to null, and mapNotNull drops them.
        when (it) {
            // All three payment capabilities give the same label. toSet keeps it once, so a dock
            // with both credit and debit card payment shows card payment only once.
            Evse.Capabilities.CREDIT_CARD_PAYABLE, Evse.Capabilities.DEBIT_CARD_PAYABLE, Evse.Capabilities.PED_TERMINAL -> R.string.charging_dock_card_payment
            Evse.Capabilities.CONTACTLESS_CARD_SUPPORT -> R.string.charging_dock_contactless
            Evse.Capabilities.RFID_READER, Evse.Capabilities.CHIP_CARD_SUPPORT -> R.string.charging_dock_badge
            Evse.Capabilities.RESERVABLE -> R.string.charging_dock_reservable
            else -> null
        }
    }.toSet(),
    socket = connectors.map {
        DockItem.Socket(
            icon = R.drawable.ic_charging_socket,
            title = when (it.standard) {
                Standard.CHADEMO -> R.string.charging_socket_chademo
                Standard.IEC_62196_T1 -> R.string.charging_socket_type_1
                Standard.IEC_62196_T1_COMBO -> R.string.charging_socket_combo_1
                Standard.IEC_62196_T2 -> R.string.charging_socket_type_2
                Standard.IEC_62196_T2_COMBO -> R.string.charging_socket_combo_2
                Standard.IEC_62196_T3A, Standard.IEC_62196_T3C -> R.string.charging_socket_type_3
                Standard.TESLA_R, Standard.TESLA_S -> R.string.charging_socket_tesla
                Standard.PANTOGRAPH_BOTTOM_UP, Standard.PANTOGRAPH_TOP_DOWN -> R.string.charging_socket_pantograph
                // The four industrial standards share one label. Every standard not named above
                // falls into else and is labelled domestic.
                Standard.IEC_60309_2_single_16, Standard.IEC_60309_2_three_16, Standard.IEC_60309_2_three_32,
                Standard.IEC_60309_2_three_64 -> R.string.charging_socket_industrial
                else -> R.string.charging_socket_domestic
            },
            // the server gives watts; the detail shows kilowatts
            power = it.power / 1000,
            powerType = when (it.powerType) {
                PowerType.AC_1_PHASE -> R.string.charging_socket_ac_1_phase
                PowerType.AC_3_PHASE -> R.string.charging_socket_ac_3_phase
                PowerType.DC -> R.string.charging_socket_dc
            }
        )
    }
)

/** The list of a station's charging points. */
fun Context.docksAdapter(): AsyncListDifferDelegationAdapter<DockItem> = AsyncListDifferDelegationAdapter(
    DiffCallback<DockItem>(),
    adapterDelegateViewBinding<DockItem, DockItem, ChargingStationDockItemBinding>(
        { inflater, parent -> ChargingStationDockItemBinding.inflate(inflater, parent, false) }
    ) {
        bind {
            // The raw id, used as the name, is wrapped in the charging_dock_name format.
            binding.name.text = getString(R.string.charging_dock_name, item.name)
            binding.status.setText(item.status)
            binding.status.setTextColor(ContextCompat.getColor(context, item.statusColor))
            // Labels are joined with a middle dot, for example "card payment · badge". An empty
            // set gives an empty text.
            binding.capabilities.text = item.capabilities.joinToString(" · ") { getString(it) }
            // Holders are recycled, so the socket views of the item bound before are removed
            // first. Without this, sockets would pile up across binds.
            binding.sockets.removeAllViews()
            item.socket.forEach { socket ->
                binding.sockets.addView(TextView(context).apply {
                    // Only the start side gets a drawable; the zeros leave the other three sides
                    // empty.
                    setCompoundDrawablesRelativeWithIntrinsicBounds(socket.icon, 0, 0, 0)
                    // One line per socket from charging_socket_text: the title label, the power as
                    // held in the socket (in kilowatts) and the power type label.
                    text = getString(R.string.charging_socket_text, getString(socket.title), socket.power, getString(socket.powerType))
                })
            }
        }
    }
)
