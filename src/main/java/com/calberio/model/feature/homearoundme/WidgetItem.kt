package com.calberio.model.feature.homearoundme

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.ncapdevi.fragnav.NavigationFragment

/**
 * A card of a home widget, drawn by Compose.
 */
abstract class WidgetItem {

    @Composable
    abstract fun ComposableItem(paddingValues: PaddingValues, fragment: NavigationFragment)
}
