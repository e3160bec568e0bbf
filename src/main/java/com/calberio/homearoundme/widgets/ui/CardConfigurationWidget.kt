/*
 * Draws the card that ends the home: a full-width clickable card with a fixed text. A tap passes
 * the fragment to the onClick given at construction.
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.calberio.homearoundme.widgets.R
import com.calberio.model.feature.homearoundme.WidgetItem
import com.ncapdevi.fragnav.NavigationFragment

/** The card at the end of the home that opens the cards settings. */
class CardConfigurationWidget(private val onClick: (NavigationFragment) -> Unit) : WidgetItem() {

    @Composable
    override fun ComposableItem(paddingValues: PaddingValues, fragment: NavigationFragment) {
        // The outer padding is applied before clickable, so the margin around the card is not part
        // of its touch area.
        Card(modifier = Modifier.padding(paddingValues).fillMaxWidth().clickable { onClick(fragment) }) {
            Text(stringResource(R.string.home_widget_cards_configuration), modifier = Modifier.padding(16.dp))
        }
    }
}
