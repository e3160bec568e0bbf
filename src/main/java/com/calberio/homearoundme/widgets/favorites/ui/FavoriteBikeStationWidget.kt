/*
 * Describes a favourite bike-sharing station card on the home and draws it with Compose. The card
 * and its padding are set up here. The inner constraint layout is handed to a separate closure,
 * which receives this widget, the collected information state and the fragment. InformationBlock
 * draws one fact of the station.
 */
package com.calberio.homearoundme.widgets.favorites.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.calberio.design.compose.util.stringResource
import com.calberio.model.core.data.type.ColorResource
import com.calberio.model.core.data.type.StringResource
import com.calberio.model.feature.homearoundme.WidgetItem
import com.ncapdevi.fragnav.NavigationFragment
import kotlinx.coroutines.flow.Flow

/** The facts of a favourite station, as its widget lists them (bikes, stands, ...). */
typealias DataInformationList = List<FavoriteBikeStationWidget.Information>

/**
 * A favourite bike-sharing station on the home: its brand's icon, its name, its brand, its description, and the
 * [informationList] of the station as the server gives it; [onMoreClicked] opens its menu.
 */
class FavoriteBikeStationWidget(
    val id: String,
    val iconUrl: String?,
    val title: String,
    val subtitle: StringResource,
    val description: String,
    val informationList: Flow<DataInformationList>,
    val onMoreClicked: (NavigationFragment) -> Unit,
) : WidgetItem() {

    data class Information(
        val label: StringResource,
        val value: StringResource,
        val infoColor: ColorResource?,
    )

    @Composable
    override fun ComposableItem(paddingValues: PaddingValues, fragment: NavigationFragment) {
        /**
         * Collection starts from an empty list, so the card draws at once with no facts and
         * redraws each time the flow emits.
         */
        val informationListDelegate = informationList.collectAsState(emptyList())
        Card(modifier = Modifier.padding(paddingValues).fillMaxWidth()) {
            ConstraintLayout(Modifier.padding(vertical = 16.dp).fillMaxWidth()) {
                FavoriteBikeStationWidgetComposableItemInvokeInlinedConstraintLayoutClosure2x2(
                    this, 0, {}, this@FavoriteBikeStationWidget, informationListDelegate, 0, fragment
                ).invoke()
            }
        }
    }

    @Composable
    fun InformationBlock(information: Information, index: Int) {
        // The first block (index 0) starts 16 dp in from the layout's start edge, and each later
        // block gets 8 dp. With the 8 dp end padding, two neighbouring blocks therefore sit 16 dp
        // apart.
        Column(Modifier.padding(start = if (index == 0) 16.dp else 8.dp, end = 8.dp)) {
            Text(information.label.stringResource(), style = MaterialTheme.typography.caption)
            // A null infoColor gives Color.Unspecified, so the value keeps the colour of the
            // subtitle1 style.
            Text(
                information.value.stringResource(),
                style = MaterialTheme.typography.subtitle1,
                color = information.infoColor?.let { colorResource(it.resId) } ?: Color.Unspecified,
            )
        }
    }
}
