/*
 * Keeps the around-me map options in a Room database and turns its rows into the app's option
 * models. Reads are DAO flows: getMapOptions combines the filter, style, layer and operator-layer
 * tables and emits again whenever any of them changes, while getAllMapFilters and the subLevel
 * store read the filter rows alone. saveOptions makes each table hold the set offered by a new
 * MapOptions, and the set…State methods change enabled flags in place. defaultOptions parses a
 * bundled JSON asset, and both it and the filter mapping look operators up in the current
 * network's brands.
 */
package com.calberio.repository.aroundme.v2

import android.content.res.AssetManager
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetworkManager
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
import com.calberio.repository.aroundme.v2.database.AroundMeDatabase
import com.calberio.repository.aroundme.v2.database.DbMapFilters
import com.calberio.repository.aroundme.v2.database.DbMapLayers
import com.calberio.repository.aroundme.v2.database.DbMapStyles
import com.calberio.repository.aroundme.v2.database.DbOperatorLayers
import com.calberio.repository.aroundme.v2.model.AroundMeProximityOptionsDTO
import com.calberio.repository.aroundme.v2.model.toModel
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * The around-me options kept on the device with the user's choices; [DEFAULT_OPTIONS] (assets) stand in for the
 * network's until they can be had.
 */
class LocalAroundMeV2Datasource(
    database: AroundMeDatabase,
    private val network: AppNetworkManager,
    private val assets: AssetManager
) {
    /**
     * The single DAO through which every read and write in this class goes.
     */
    private val dao = database.enabledProximityDao()

    /** The options: the categories that have an enabled filter (with their enabled types), the styles and layers. */
    fun getMapOptions(): Flow<MapOptions> = combine(
        dao.getMapFilters(),
        dao.getMapStyles(),
        dao.getMapLayers(),
        dao.getOperatorLayers()
    ) { filters, styles, layers, operatorLayers ->
        MapOptions(
            layers = layers.groupBy { it.category }.map { (category, list) ->
                LayerCategory(category, list.map { layer ->
                    val known = runCatching { MapLayer.valueOf(layer.name) }.getOrNull()
                    // A name that matches a MapLayer constant is kept as that constant with a null
                    // raw name. Any other name keeps only its raw string with a null constant, so
                    // layers this build doesn't know are still listed rather than dropped.
                    MapLayerOptions(known, layer.name.takeIf { known == null }, layer.enabled)
                })
            },
            filters = filters.filter { it.enabled }.groupBy { it.category }.mapNotNull { (category, rows) -> rows.toMapFilter(category) },
            styles = styles.groupBy { it.category }.map { (category, list) ->
                MapStyleCategory(category, list.mapNotNull { style ->
                    runCatching { MapStyleOptions(MapStyle.valueOf(style.style), style.enabled) }.getOrNull()
                })
            },
            operatorLayers = operatorLayers.map { MapOperatorOptions(it.operatorId, it.enabled) }
        )
    }

    /** Every category, its state following the enabled flags of its rows. */
    fun getAllMapFilters(): Flow<List<MapFilter>> = dao.getMapFilters().map { filters ->
        filters.groupBy { it.category }.mapNotNull { (category, rows) ->
            rows.toMapFilter(category)?.copy(enabledFlags = rows.map { it.enabled })
        }
    }

    /** The rows of a category (by name) as they are kept: nothing to fetch, the database is their source. */
    val subLevel: Store<String, List<DbMapFilters>> = StoreBuilder.from(
        Fetcher.of { category: String -> dao.getMapFilter(category).first() },
        SourceOfTruth.of(
            reader = { category: String -> dao.getMapFilter(category) },
            writer = { _: String, _: List<DbMapFilters> -> }
        )
    ).build()

    /**
     * Sets the enabled flag of the rows that match the filter's category, type, mode and operator,
     * on the IO dispatcher.
     */
    suspend fun setSubLevelState(filter: DbMapFilters, enabled: Boolean) = withContext(Dispatchers.IO) {
        dao.setMapFilterState(filter.category, filter.type, filter.mode, filter.operator, enabled)
    }

    /**
     * Returns null when the category string is not the name of a ProximityFilters.Category
     * constant, which drops the whole category from the callers' lists.
     */
    private fun List<DbMapFilters>.toMapFilter(category: String): MapFilter? {
        val filterCategory = runCatching { ProximityFilters.Category.valueOf(category) }.getOrNull() ?: return null
        val brands = network.network.brands
        // Rows with a null type are skipped and the rest are grouped by type. A type whose
        // Type.from call throws is dropped alone, and modes or operators that Modes or the
        // network's brands don't resolve are left out of it.
        val types = filter { it.type != null }.groupBy { it.type!! }.mapNotNull { (type, rows) ->
            runCatching {
                // Each row of a type adds its mode or its operator, so rows BUS, TRAM and operator
                // X for one type give a type with two modes and one operator. The type is
                // displayed if any of its rows is displayable.
                ProximityFilters.Type.from(
                    type,
                    modes = rows.mapNotNull { row -> row.mode?.let { Modes.fromEnumNullable(it) } }.associateWith { true },
                    operators = rows.mapNotNull { row -> row.operator?.let { brands[it] } }.associateWith { true },
                    display = rows.any { it.displayable },
                    hasItemsFound = true
                )
            }.getOrNull()
        }
        return MapFilter(ProximityFilters(filterCategory, types))
    }

    /**
     * True once any filter or style row is stored; stored layers or operator layers alone give
     * false.
     */
    suspend fun hasOptions(): Boolean = dao.getMapFilters().first().isNotEmpty() || dao.getMapStyles().first().isNotEmpty()

    /**
     * Keeps the offered [options]: new ones are added with their default state, those already known keep the
     * user's choice, those no longer offered are removed.
     */
    suspend fun saveOptions(options: MapOptions) = withContext(Dispatchers.IO) {
        // For each table, stored rows that are no longer offered are deleted before the offered
        // rows are inserted, so the table ends up holding just the offered set.
        val filters = options.filters.flatMap { it.toRows() }
        // A stored filter row is kept only when some offered row has the same key.
        dao.deleteMapFilter(dao.getMapFilters().first().filter { row -> filters.none { it.key == row.key } }.toTypedArray())
        dao.insertMapFilter(*filters.toTypedArray())

        // Styles are matched by style name only, so one name offered in two categories counts as a
        // single stored style.
        val styles = options.styles.flatMap { category -> category.styles.map { DbMapStyles(it.style.name, category.category) } }
        dao.deleteMapStyles(*dao.getMapStyles().first().map { it.style }.filter { name -> styles.none { it.style == name } }.toTypedArray())
        dao.insertMapStyles(*styles.toTypedArray())

        val layers = options.layers.flatMap { category ->
            category.types.mapNotNull { layer -> (layer.layer?.name ?: layer.name)?.let { DbMapLayers(it, category.category) } }
        }
        // Layers are matched by name: the MapLayer constant's name, else the raw name; a layer
        // with neither is not saved.
        dao.deleteMapLayers(*dao.getMapLayers().first().map { it.name }.filter { name -> layers.none { it.name == name } }.toTypedArray())
        dao.insertMapLayers(*layers.toTypedArray())

        val operators = options.operatorLayers.map { DbOperatorLayers(it.operatorId) }
        // Operator layers are matched by operator id.
        dao.deleteOperatorLayers(dao.getOperatorLayers().first().map { it.operatorId }.filter { id -> operators.none { it.operatorId == id } }.toTypedArray())
        dao.insertOperatorLayer(*operators.toTypedArray())

        // Runs last, after all four tables have been rewritten.
        dao.ensureDefaultLayersAndStyle()
    }

    /**
     * Flattens one filter into rows: one per mode and one per operator of each type, a bare type
     * row when a type has neither, and a bare category row when there are no types. A type with
     * modes BUS and TRAM and one operator gives three rows.
     */
    private fun MapFilter.toRows(): List<DbMapFilters> {
        val category = filters.category.name
        return filters.types.flatMap { type ->
            val name = type::class.simpleName
            val modes = type.modes().keys.map { DbMapFilters(category, name, mode = it.name, displayable = type.display) }
            val operators = type.operators().keys.map { DbMapFilters(category, name, operator = it.id, displayable = type.display) }
            (modes + operators).ifEmpty { listOf(DbMapFilters(category, name, displayable = type.display)) }
        }.ifEmpty { listOf(DbMapFilters(category)) }
    }

    /** The options shipped with the app. */
    fun defaultOptions(): MapOptions = assets.open(DEFAULT_OPTIONS).reader().use { reader ->
        Gson().fromJson(reader, AroundMeProximityOptionsDTO::class.java).toModel(network.network.brands)
    }

    /**
     * Sets the enabled flag of every row in the category at once.
     */
    suspend fun setMapFilterState(category: String, enabled: Boolean) = withContext(Dispatchers.IO) {
        dao.setMapFilterStateWithCategory(category, enabled)
    }

    /** Chooses [style], the one style of its category. */
    suspend fun setMapStyleState(style: String, enabled: Boolean) = withContext(Dispatchers.IO) {
        // Enabling a style first disables every other stored style, in every category, so the
        // given style is then the only one enabled. Disabling changes only the given style.
        if (enabled) dao.getMapStyles().first().filter { it.style != style }.forEach { dao.setStyleState(it.style, false) }
        dao.setStyleState(style, enabled)
    }

    /**
     * Sets the enabled flag of the layer stored under this name.
     */
    suspend fun setMapLayerState(layer: String, enabled: Boolean) = withContext(Dispatchers.IO) { dao.setLayerState(layer, enabled) }

    /**
     * Sets the enabled flag of one operator's layer, on the IO dispatcher.
     */
    suspend fun setOperatorLayerState(operatorId: String, enabled: Boolean) = withContext(Dispatchers.IO) {
        dao.setOperatorLayerState(operatorId, enabled)
    }

    private companion object {
        /**
         * Asset path of the bundled options JSON. defaultOptions opens and parses it on the
         * caller's thread and throws when the asset is missing or malformed.
         */
        const val DEFAULT_OPTIONS = "json/around_me_options.json"
    }
}
