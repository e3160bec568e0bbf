package com.calberio.instantbase.rocket.data

import android.content.Context
import androidx.annotation.StringRes
import com.calberio.core.feature.recognizer.Recognizer
import com.calberio.core.feature.rocket.AddExpense
import com.calberio.core.feature.rocket.EnterBikeAllowance
import com.calberio.core.feature.rocket.RocketHubItem
import com.calberio.core.feature.rocket.ShowBikeAllowanceHistory
import com.calberio.core.util.hasFeature
import com.calberio.instantbase.rocket.R
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.layouts.RocketItem
import java.util.Locale

/**
 * A rocket card's action as the hub and the card's detail show it: its button's label ([actionResName], none when
 * this app can't run it) and the server [action] that it runs.
 */
data class RocketCardAction(
    @StringRes override val actionResName: Int?,
    override val enabled: Boolean,
    override val tag: String?,
    val action: Action?,
) : RocketHubItem.Action()

/**
 * The action of [card] as a button: the MaaS Pro ones keep their own kinds, the others run a server action. A QR code
 * scan is a button only where the app holds the scanner (the [Recognizer] feature).
 */
fun RocketItem.Card.Action.toActionModel(card: RocketItem.Card, context: Context): RocketHubItem.Action {
    val tag = card.service.name.lowercase(Locale.ROOT)
    return when (this) {
        is RocketItem.Card.Action.AddExpense -> AddExpense(R.string.rockethub_action_add_expense, available, tag, providers)
        RocketItem.Card.Action.EnterBikeAllowance -> EnterBikeAllowance(R.string.rockethub_action_bike_allowance, available, tag)
        RocketItem.Card.Action.ShowBikeAllowanceHistory ->
            ShowBikeAllowanceHistory(R.string.rockethub_action_bike_allowance_history, available, tag)
        is RocketItem.Card.Action.ScanQRCode -> (if (context.hasFeature(Recognizer)) toServerAction() else null)
            .let { RocketCardAction(it?.labelRes, available, tag, it) }
        else -> toServerAction().let { RocketCardAction(it?.labelRes, available, tag, it) }
    }
}

private fun RocketItem.Card.Action.toServerAction(): Action? = when (this) {
    is RocketItem.Card.Action.WebView -> Action.Core.WebViewDisplay(Action.Type.PRIMARY, available, R.string.rockethub_action_web, url)
    is RocketItem.Card.Action.ScanQRCode ->
        Action.Maas.UsageWithQrCode(Action.Type.PRIMARY, available, R.string.rockethub_action_scan, null, null)
    is RocketItem.Card.Action.CarSharingForm ->
        Action.Maas.CarSharingForm(Action.Type.PRIMARY, available, R.string.rockethub_action_book, null, null)
    is RocketItem.Card.Action.RideHailingForm -> Action.Maas.RideHailingForm(Action.Type.PRIMARY, available, R.string.rockethub_action_book)
    is RocketItem.Card.Action.RideSharingForm -> Action.Maas.RideSharingForm(Action.Type.PRIMARY, available, R.string.rockethub_action_book)
    RocketItem.Card.Action.SelectSchedules -> Action.Core.SelectSchedules(Action.Type.PRIMARY, available, R.string.rockethub_action_schedules)
    // a home category filter or a map of stations: screens of the home and around me, not run from a card
    else -> null
}
