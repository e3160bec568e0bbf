/*
 * Draws a favourite schedule as a clickable home card. A header row shows the mode, the line
 * badge, the stop name and a navigation button. Below it comes one row per direction with that
 * direction's first upcoming departure. The card tap and the button tap call two different
 * callbacks, each given the hosting fragment.
 */
package com.calberio.homearoundme.widgets.favorites.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.calberio.design.compose.transport.ui.Line
import com.calberio.design.compose.transport.ui.Mode
import com.calberio.design.compose.transport.ui.WaitingDuration
import com.calberio.design.compose.transport.ui.WaitingDurationColor
import com.calberio.homearoundme.widgets.R
import com.calberio.instantbase.model.schedules.nextdepartures.v3.ScheduleDirection
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.feature.homearoundme.WidgetItem
import com.`is`.android.sharedextensions.parseColor
import com.ncapdevi.fragnav.NavigationFragment
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Date

/**
 * A favourite schedule on the home: the [mode] and line ([idLine] on [color]) at the stop [screenName], with the
 * next departure of each direction; a tap calls [onFavoritesClicked], the navigation button [onNavigationActionClick].
 */
class FavoriteSchedulesWidget(
    val schedulesId: String,
    val mode: Modes,
    val color: String,
    val idLine: String?,
    val imageName: String?,
    val screenName: String,
    val nextSchedule: List<ScheduleDirection>?,
    val onFavoritesClicked: (NavigationFragment) -> Unit,
    val onNavigationActionClick: (NavigationFragment) -> Unit,
) : WidgetItem() {

    @Composable
    override fun ComposableItem(paddingValues: PaddingValues, fragment: NavigationFragment) {
        // The whole card calls onFavoritesClicked when tapped. The IconButton below handles its
        // own taps, which call onNavigationActionClick instead.
        Card(modifier = Modifier.padding(paddingValues).fillMaxWidth().clickable { onFavoritesClicked(fragment) }) {
            Column(Modifier.padding(16.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    Mode(mode)
                    // The colour string is parsed with black passed as the fallback colour. A null
                    // idLine shows as an empty label.
                    Line(Color(parseColor(color, android.graphics.Color.BLACK)), idLine.orEmpty(), imageName)
                    // Weight 1 lets the stop name take whatever width is left between the line
                    // badge and the button.
                    Text(screenName, Modifier.weight(1f), style = MaterialTheme.typography.subtitle1)
                    IconButton(onClick = { onNavigationActionClick(fragment) }) {
                        Icon(painterResource(R.drawable.ic_menu_itinerary), stringResource(R.string.home_favorite_schedule_go))
                    }
                }
                // A null list and an empty list both show the no-departure text.
                if (nextSchedule.isNullOrEmpty()) {
                    Text(stringResource(R.string.home_favorite_schedule_no_departure), style = MaterialTheme.typography.caption)
                }
                // Only the first schedule of each direction is shown, and a direction with no
                // schedule draws no row. So a non-empty list whose directions are all empty shows
                // neither rows nor the no-departure text.
                nextSchedule?.forEach { direction ->
                    val next = direction.schedules.firstOrNull() ?: return@forEach
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(direction.display.orEmpty(), Modifier.weight(1f), style = MaterialTheme.typography.body2)
                        // dateTime is parsed as an ISO local date-time with no offset and read in
                        // the device's default time zone to get the Date passed in. Real-time
                        // departures show green, the others black.
                        WaitingDuration(
                            Date.from(LocalDateTime.parse(next.dateTime).atZone(ZoneId.systemDefault()).toInstant()),
                            if (next.realTime) WaitingDurationColor.GREEN else WaitingDurationColor.BLACK,
                        )
                    }
                }
            }
        }
    }
}
