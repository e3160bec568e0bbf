/*
 * Draws the menu as a lazy list in one of two layouts: plain rows, or rows wrapped in cards with a
 * footer. Both hand each item to MenuRow, which shows a header as bold text and an entry as a
 * fixed-height card. Clicks on the ticket-use and bookings entries go to the two listeners instead
 * of to the entry's own onClick.
 */
package com.calberio.menu.menu.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.calberio.model.menu.MenuIdentifier
import com.calberio.model.menu.MenuItem

/**
 * The menu of version 1: its entries in one list, the server environment under them. The ticket and booking entries
 * open through [onOpenManageTicketsListener] and [onBreakReservationListener].
 */
@Composable
fun DefaultMenuContent(
    items: List<MenuItem>,
    environment: String?,
    onOpenManageTicketsListener: () -> Unit,
    onBreakReservationListener: () -> Unit,
) {
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        items(items) { MenuRow(it, onOpenManageTicketsListener, onBreakReservationListener) }
        // The environment row exists only when environment is not null, and this layout never
        // shows the app version.
        environment?.let { item { Text(text = it, modifier = Modifier.padding(16.dp)) } }
    }
}

/** The menu of version 2 (MaaS): its sections in cards, the app's version and the server environment under them. */
@Composable
fun MaasMenuContent(
    items: List<MenuItem>,
    appVersion: String,
    environment: String?,
    onOpenManageTicketsListener: () -> Unit,
    onBreakReservationListener: () -> Unit,
) {
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        items(items) { item ->
            Card(modifier = Modifier.padding(horizontal = 16.dp, vertical = 2.dp), elevation = 2.dp) {
                MenuRow(item, onOpenManageTicketsListener, onBreakReservationListener)
            }
        }
        // Always present. listOfNotNull drops a null environment, so appVersion "A" with
        // environment null reads "A", and with environment "B" reads "A B".
        item { Text(text = listOfNotNull(appVersion, environment).joinToString(" "), modifier = Modifier.padding(16.dp)) }
    }
}

@Composable
private fun MenuRow(item: MenuItem, onOpenManageTickets: () -> Unit, onBreakReservation: () -> Unit) {
    // The current context resolves the StringResource titles below.
    val context = LocalContext.current
    when (item) {
        is MenuItem.Header -> Text(
            text = item.title.getString(context).toString(),
            modifier = Modifier.padding(16.dp),
            fontWeight = FontWeight.Bold
        )
        is MenuItem.Entry -> MenuCard(
            text = item.target.title.getString(context).toString(),
            notificationCount = item.notificationCount,
            icon = item.target.imageResId?.base,
            modifier = Modifier.requiredHeight(56.dp),
            onClick = when (item.identifier) {
                // For TICKETING_USE and BOOKINGS the entry's own onClick is never called here;
                // every other entry uses it.
                MenuIdentifier.TICKETING_USE -> onOpenManageTickets
                MenuIdentifier.BOOKINGS -> onBreakReservation
                else -> item.onClick
            }
        )
    }
}
