/*
 * Lays out the guidance card's content in a constraint layout with four references. The title is
 * constrained against the icon circle and the real-time icon, and the time-left text against the
 * real-time icon. The constraint blocks live in separate closure objects. The guidance colour
 * fills the circle and tints the real-time icon and the time-left text.
 */
package com.calberio.homearoundme.widgets.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.calberio.homearoundme.widgets.R

/**
 * The content of the [GuidanceCard]: the guidance icon on its colour, the guidance in progress, and, under the
 * real-time icon, the time left.
 */
@Composable
fun GuidanceCardComposableItemClosure2(guidanceColor: Color, card: GuidanceCard) {
    ConstraintLayout(Modifier.padding(horizontal = 16.dp)) {
        val (iconBackground, title, realTimeIconRef, timeLeft) = createRefs()
        // Modifier order sets the sizes: 16 dp vertical padding, then a 40 dp circle filled with
        // the colour, then 8 dp of inner padding, so the glyph is drawn in 24 dp.
        Icon(
            painterResource(R.drawable.ic_guidance),
            contentDescription = null,
            tint = Color.White,
            modifier = Modifier
                .constrainAs(iconBackground, GuidanceCardComposableItemClosure2x1x1)
                .padding(vertical = 16.dp)
                .size(40.dp)
                .background(guidanceColor, CircleShape)
                .padding(8.dp),
        )
        Text(
            stringResource(R.string.home_widget_guidance_title),
            Modifier.constrainAs(title, GuidanceCardComposableItemClosure2x1x4x1(iconBackground, realTimeIconRef)),
        )
        Icon(
            painterResource(R.drawable.ic_realtime_2),
            contentDescription = null,
            tint = guidanceColor,
            modifier = Modifier.constrainAs(realTimeIconRef, GuidanceCardComposableItemClosure2x1x5).size(16.dp),
        )
        // card.timeLeft is both the plural quantity and the format argument; in English, 1 picks
        // the singular string and 5 the plural one, with 5 written in.
        Text(
            LocalContext.current.resources.getQuantityString(R.plurals.home_widget_guidance_time_left, card.timeLeft, card.timeLeft),
            Modifier.constrainAs(timeLeft, GuidanceCardComposableItemClosure2x1x6x1(realTimeIconRef)),
            color = guidanceColor,
        )
    }
}
