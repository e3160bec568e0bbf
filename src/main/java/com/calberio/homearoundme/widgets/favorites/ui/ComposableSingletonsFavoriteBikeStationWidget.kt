package com.calberio.homearoundme.widgets.favorites.ui

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.calberio.homearoundme.widgets.R

/** The composable lambdas of FavoriteBikeStationWidget that capture nothing: the icon of its "more" button. */
@Suppress("ObjectPropertyName", "ClassName")
internal object `ComposableSingletons$FavoriteBikeStationWidgetKt` {
    internal val `lambda-1`: @Composable () -> Unit = { Icon(Icons.Filled.MoreVert, contentDescription = stringResource(R.string.home_widget_more)) }
}
