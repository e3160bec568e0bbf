/*
 * Renders a full-width outlined card for a guidance widget item. Tapping the card passes the
 * hosting NavigationFragment to the stored callback. GuidanceCardComposableItemClosure2 draws the
 * card body and receives the border color and this item.
 */
package com.calberio.homearoundme.widgets.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.calberio.homearoundme.widgets.R
import com.calberio.model.feature.homearoundme.WidgetItem
import com.ncapdevi.fragnav.NavigationFragment

/**
 * timeLeft is not read in this file; it reaches the body composable only through this item.
 * Equality of this data class includes the callback, so items holding different lambda instances
 * compare unequal.
 */
data class GuidanceCard(
    val timeLeft: Int,
    val onGuidanceCardClicked: (NavigationFragment) -> Unit
) : WidgetItem() {

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    override fun ComposableItem(
        paddingValues: PaddingValues,
        fragment: NavigationFragment
    ) {
        // Resolved once so the border and the body use the same color.
        val guidanceColor = colorResource(id = R.color.guiding_around_me_color)
        // The first positional argument is Card's onClick. It captures the fragment passed to this
        // call, not one stored on the item.
        Card(
            { onGuidanceCardClicked(fragment) },
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxWidth(),
            border = BorderStroke(1.dp, guidanceColor)
        ) {
            GuidanceCardComposableItemClosure2(guidanceColor, this@GuidanceCard)
        }
    }
}
