/*
 * Exposes the ic_kpi_co2 drawable as a Compose Painter through an extension property on
 * ISIcons.Filled.
 */
package com.calberio.design.compose.common.icons

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import com.calberio.design.compose.common.ISIcons
import com.calberio.design.compose.common.R

val ISIcons.Filled.CO2: Painter
    /**
     * The getter is composable because painterResource needs a composition, so the property can
     * only be read from composable code.
     */
    @Composable
    get() = painterResource(id = R.drawable.ic_kpi_co2)
