/*
 * Converts the around-me proximity options DTO into the MapOptions model. The mapLayers entries
 * are split by category: "INFO" entries become layer categories, "STYLE" entries become style
 * categories, and entries without a category add only their operators. The mapFilters entries are
 * converted with the operator lookup map passed in. The layer, style, filter and filter-type
 * conversions log failures through Timber.parser and return null, so a malformed entry is dropped
 * and the rest of the result survives.
 */
package com.calberio.repository.aroundme.v2.model

import com.calberio.log.Timber
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.feature.homearoundme.v2.LayerCategory
import com.calberio.model.feature.homearoundme.v2.MapFilter
import com.calberio.model.feature.homearoundme.v2.MapLayer
import com.calberio.model.feature.homearoundme.v2.MapLayerOptions
import com.calberio.model.feature.homearoundme.v2.MapOperatorOptions
import com.calberio.model.feature.homearoundme.v2.MapOptions
import com.calberio.model.feature.homearoundme.v2.MapStyle
import com.calberio.model.feature.homearoundme.v2.MapStyleCategory
import com.calberio.model.feature.homearoundme.v2.MapStyleOptions

internal fun AroundMeProximityOptionsDTO.toModel(operators: Map<String, AppNetwork.Operator>): MapOptions {
    // Layers whose category is neither "INFO", "STYLE" nor null appear in none of the four lists.
    val layers = mapLayers.filter { it.category == "INFO" }
        .mapNotNull { layer ->
            try {
                // toMapLayer already logs its own failures and returns null, and mapNotNull drops
                // that null as well.
                layer.toMapLayer()
            } catch (e: Exception) {
                Timber.parser(AroundMeProximityMapLayerDTO::class.simpleName ?: "Unknown", layer, Exception(e))
                null
            }
        }

    // operators here is still the function parameter, because the local operators list is declared
    // further down.
    val filters = mapFilters.mapNotNull { filter ->
        try {
            filter.toModel(operators)
        } catch (e: Exception) {
            Timber.parser(AroundMeProximityMapFilterDTO::class.simpleName ?: "Unknown", filter, Exception(e))
            null
        }
    }

    val styles = mapLayers.filter { it.category == "STYLE" }
        .mapNotNull { layer ->
            try {
                layer.toMapStyle()
            } catch (e: Exception) {
                Timber.parser(AroundMeProximityMapLayerDTO::class.simpleName ?: "Unknown", layer, Exception(e))
                null
            }
        }

    // Layers without a category only carry operators
    val operators = mapLayers.filter { it.category == null }.flatMap { it.operators }
        .map { MapOperatorOptions(it, false) }

    // This operators is the local list built from uncategorized layers and shadows the parameter.
    // Each operator in that list is passed with false as its second argument.
    return MapOptions(layers, filters, styles, operators)
}

internal fun AroundMeProximityMapFilterDTO.toModel(operators: Map<String, AppNetwork.Operator>): MapFilter? {
    return runCatching {
        // A null category fails through error(), and a name that is not a
        // ProximityFilters.Category constant makes valueOf throw. In both cases the whole filter
        // is logged and becomes null.
        val category =
            ProximityFilters.Category.valueOf(this.category ?: error("No category given"))

        // Failed types are skipped, so a filter whose types all fail still yields a MapFilter with
        // an empty type list.
        val types = types.mapNotNull { type ->
            try {
                type.toModel(operators)
            } catch (e: Exception) {
                Timber.parser(AroundMeProximityFilterTypeDTO::class.simpleName ?: "Unknown", type, Exception(e))
                null
            }
        }

        val filters = ProximityFilters(category, types)
        MapFilter(filters)
    }.onFailure {
        Timber.parser("ArountMeProximityMapFilter", this@toModel, it)
    }.getOrNull()
}

internal fun AroundMeProximityFilterTypeDTO.toModel(operators: Map<String, AppNetwork.Operator>): ProximityFilters.Type? {
    return runCatching {
        val type = type ?: error("No type given")

        // Entries for which fromEnumNullable returns null are dropped. Duplicates collapse into
        // one key, so ["A", "A"] gives {A: true}.
        val modes = this@toModel.modes
            .mapNotNull { Modes.fromEnumNullable(it) }
            .associateWith { true }

        // Operator ids missing from the parameter map are silently dropped rather than failing the
        // type.
        val operators = this@toModel.operators
            .mapNotNull { operators[it] }
            .associateWith { true }

        ProximityFilters.Type.from(type, modes, operators, this@toModel.display, hasItemsFound = true)
    }.onFailure {
        Timber.parser("AroundMeProximityFilterType", this@toModel, it)
    }.getOrNull()
}

internal fun AroundMeProximityMapLayerDTO.toMapStyle(): MapStyleCategory? {
    return runCatching {
        val category = this.category ?: error("MapStyleCategory: Category is required")
        val options = this.types.mapNotNull { type ->
            runCatching { MapStyleOptions(MapStyle.valueOf(type), false) }.onFailure {
                Timber.d(it)
            }.getOrNull()
        }

        MapStyleCategory(category, options)
    }.onFailure {
        Timber.parser("AroundMeProximityMapLayerStyle", this@toMapStyle, it)
    }.getOrNull()
}

internal fun AroundMeProximityMapLayerDTO.toMapLayer(): LayerCategory? {
    return runCatching {
        val category = this.category ?: error("LayerCategory: Category is required")
        val options = this.types.mapNotNull { layerType ->
            runCatching {
                // Unknown layer types keep their raw name instead of an enum value
                val layer = runCatching { MapLayer.valueOf(layerType) }.getOrNull()
                // Exactly one of the first two arguments is non-null. A known name gives the enum
                // with a null raw name, and an unmatched name gives a null enum plus the raw
                // string.
                MapLayerOptions(layer.takeIf { layer != null }, layerType.takeIf { layer == null }, false)
            }.onFailure {
                Timber.d(it)
            }.getOrNull()
        }

        LayerCategory(category, options)
    }.onFailure {
        Timber.parser("AroundMeProximityMapLayer", this@toMapLayer, it)
    }.getOrNull()
}
