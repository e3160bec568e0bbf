/*
 * Draws one full-width clickable card showing its label. A tap passes the hosting fragment to the
 * onClick given when the widget was built.
 */
package com.calberio.homearoundme.widgets.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.calberio.model.feature.homearoundme.WidgetItem
import com.ncapdevi.fragnav.NavigationFragment

/** A card of the network plans widget: a plan or a group of plans, by its [label]. */
class NetworkMapWidget(val label: String, private val onClick: (NavigationFragment) -> Unit) : WidgetItem() {

    @Composable
    override fun ComposableItem(paddingValues: PaddingValues, fragment: NavigationFragment) {
        // The outer padding comes before clickable, so taps in the margin around a card do
        // nothing.
        Card(modifier = Modifier.padding(paddingValues).fillMaxWidth().clickable { onClick(fragment) }) {
            Text(label, modifier = Modifier.padding(16.dp))
        }
    }
}
