/*
 * Builds the around-me settings screen from two repository flows: the map options (styles, layers
 * and operator layers) and the place filters. Each emission is rebuilt into up to three sections,
 * in this order: styles, layers and places. Each section has a header and is left out when it has
 * nothing to show. Every row keeps a reference to its style, layer, operator or filter, so the
 * click callbacks receive the model as well as the tapped row.
 */
package com.calberio.homearoundme.domain.aroundme.v2

import android.content.Context
import com.calberio.core.utilities.uicomponents.data.SettingsItem
import com.calberio.homearoundme.R
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.type.StringResource
import com.calberio.model.feature.homearoundme.v2.MapFilter
import com.calberio.model.feature.homearoundme.v2.MapLayer
import com.calberio.model.feature.homearoundme.v2.MapStyle
import com.calberio.repository.aroundme.v2.AroundMeV2Repository
import com.dropbox.android.external.store4.ResponseOrigin
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * The around-me options as a settings list: the map's styles (one chosen), its information layers and the operators'
 * layers, then the categories of places shown on the map (see [toSettingsItem]), as they are kept and each time
 * they change.
 */
class MapAroundMeOptionsToSettingsItemsUseCase(
    private val repository: AroundMeV2Repository,
) {
    /**
     * combine emits only after both flows have emitted once, then emits again whenever either one
     * changes, each time rebuilding the whole list.
     */
    operator fun invoke(
        context: Context,
        brands: Map<String, AppNetwork.Operator>,
        onFilterClicked: (SettingsItem, MapFilter) -> Unit,
        onFilterCategoryClicked: (SettingsItem, MapFilter) -> Unit,
        onStyleClicked: (SettingsItem, MapStyle) -> Unit,
        onLayerClicked: (SettingsItem, MapLayer?, String?, Boolean) -> Unit,
        onOperatorLayerClicked: (SettingsItem, String) -> Unit,
    ): Flow<StoreResponse<List<SettingsItem>>> =
        combine(repository.getMapOptions(), repository.getMapFilters()) { options, filters ->
            val items = mutableListOf<SettingsItem>()
            // Styles arrive in groups and are flattened into one circle list; the row ids are the
            // enum names.
            val styles = options.styles.flatMap { it.styles }
            if (styles.isNotEmpty()) {
                items += SettingsItem.Header("header-styles", StringResource(R.string.proximity_v3_trip_options_map_style))
                // The checked flag comes straight from the stored option; nothing here makes sure
                // that only one style is checked.
                items += SettingsItem.CheckableCircleList("styles", styles.map { style ->
                    SettingsItem.CheckableCircleButton(
                        id = style.style.name,
                        title = context.getString(style.style.getNameRes()),
                        checked = style.enabled,
                        onClick = { item -> onStyleClicked(item, style.style) }
                    )
                })
            }
            // A layer with an enum uses the enum name as its id and the enum's string as its
            // title. A custom layer uses its name for both, or an empty string when it has none.
            // The click passes whether the layer needs the user's location.
            val layers = options.layers.flatMap { it.types }.map { layer ->
                SettingsItem.CheckableCircleButton(
                    id = layer.layer?.name ?: layer.name.orEmpty(),
                    title = layer.layer?.let { context.getString(it.getNameRes()) } ?: layer.name.orEmpty(),
                    checked = layer.enabled,
                    onClick = { item -> onLayerClicked(item, layer.layer, layer.name, layer.layer?.needUserLocation == true) }
                )
            } + options.operatorLayers.map { operatorLayer ->
                val operator = brands[operatorLayer.operatorId]
                // When the operator is missing from brands, the title falls back to the operator
                // id and the row has no icon.
                SettingsItem.CheckableCircleButton(
                    id = operatorLayer.operatorId,
                    title = operator?.name ?: operatorLayer.operatorId,
                    iconUrl = operator?.logoUrl,
                    checked = operatorLayer.enabled,
                    onClick = { item -> onOperatorLayerClicked(item, operatorLayer.operatorId) }
                )
            }
            // Network layers and operator layers share one header and one circle list.
            if (layers.isNotEmpty()) {
                items += SettingsItem.Header("header-layers", StringResource(R.string.proximity_v3_trip_options_layers))
                items += SettingsItem.CheckableCircleList("layers", layers)
            }
            if (filters.isNotEmpty()) {
                items += SettingsItem.Header("header-filters", StringResource(R.string.proximity_v3_trip_options_places))
                // Each filter builds its own row, or a category of rows, through toSettingsItem.
                items += filters.map { it.toSettingsItem(context, onFilterClicked, onFilterCategoryClicked) }
            }
            // toList copies the builder, so the emitted list is separate from the mutable one.
            StoreResponse.Data(items.toList(), ResponseOrigin.SourceOfTruth)
        }

    /**
     * The when is exhaustive over the enum, so a new MapStyle will not compile until it has a name
     * here.
     */
    private fun MapStyle.getNameRes(): Int = when (this) {
        MapStyle.DEFAULT -> R.string.proximity_v3_trip_options_style_default
        MapStyle.SATELLITE -> R.string.proximity_v3_trip_options_style_satellite
    }

    /**
     * The same applies to MapLayer: each constant needs a string resource here.
     */
    private fun MapLayer.getNameRes(): Int = when (this) {
        MapLayer.TRAFFIC -> R.string.proximity_v3_trip_options_layer_traffic
        MapLayer.TRANSIT -> R.string.proximity_v3_trip_options_layer_transit
        MapLayer.BICYCLING -> R.string.proximity_v3_trip_options_layer_bicycling
        MapLayer.MY_LOCATION -> R.string.proximity_v3_trip_options_layer_my_location
    }
}
