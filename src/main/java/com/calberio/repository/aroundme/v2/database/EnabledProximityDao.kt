/*
 * Stores enabled flags for map filters, styles, layers and operator layers in Room tables, with
 * insert, delete, toggle and observe operations over them. Inserts ignore conflicts, so inserting
 * rows that already exist keeps their stored flags. Reads return Flows that emit again when their
 * table changes. getSublevel maps one category's filter rows into SublevelOptions,
 * ensureDefaultLayersAndStyle reads the styles once so that at least one is enabled, and the array
 * overload of deleteMapFilter picks a narrower delete query for each row from which of its fields
 * are set.
 */
package com.calberio.repository.aroundme.v2.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.transport.Modes
import com.calberio.repository.aroundme.v2.SublevelOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

/**
 * Room generates the annotated queries, while the members with bodies run as written on top of
 * them.
 */
@Dao
interface EnabledProximityDao {

    // Enables the first style when no style is enabled
    suspend fun ensureDefaultLayersAndStyle() = withContext(Dispatchers.IO) {
        // firstOrNull takes one snapshot of the table and stops collecting, and orEmpty covers a
        // flow that ends without emitting.
        val styles = getMapStyles().firstOrNull().orEmpty()
        val enabledStyles = styles.filter { it.enabled }
        // Nothing changes when any style is already enabled or when the table has no rows. With
        // styles A and B both disabled, A, the first row the query returns, gets enabled.
        if (enabledStyles.isEmpty()) {
            val firstOfAllStyles = styles.firstOrNull()
            if (firstOfAllStyles != null) {
                setStyleState(style = firstOfAllStyles.style, enabled = true)
            }
        }
    }

    /**
     * With IGNORE, a row whose key already exists is skipped, so its current enabled value
     * survives the insert.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertMapFilter(vararg filters: DbMapFilters)

    @Query("DELETE FROM mapFilters WHERE category = :category")
    fun deleteMapFilter(category: String)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertMapStyles(vararg styles: DbMapStyles)

    @Query("DELETE FROM mapStyles WHERE name IN (:styles)")
    fun deleteMapStyles(vararg styles: String)

    @Query("DELETE FROM mapFilters WHERE category = :category AND type = :type")
    fun deleteMapFilter(category: String, type: String)

    @Query("DELETE FROM mapFilters WHERE category = :category AND type = :type AND mode = :mode")
    fun deleteMapFilterMode(category: String, type: String, mode: String)

    @Query("DELETE FROM mapFilters WHERE category = :category AND type = :type AND operator = :operator")
    fun deleteMapFilterOp(category: String, type: String, operator: String)

    @Query("DELETE FROM mapFilters WHERE category = :category AND type = :type AND operator = :operator AND mode = :mode")
    fun deleteMapFilterModeAndOp(category: String, type: String, mode: String, operator: String)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertMapLayers(vararg layers: DbMapLayers)

    @Query("DELETE FROM mapLayers WHERE name IN (:layers)")
    fun deleteMapLayers(vararg layers: String)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertOperatorLayer(vararg layers: DbOperatorLayers)

    @Query("DELETE FROM mapOperatorLayers WHERE operatorId = :operatorId")
    fun deleteOperatorLayer(operatorId: String)

    @Query("DELETE FROM mapOperatorLayers WHERE operatorId IN (:operatorIds)")
    fun deleteOperatorLayers(operatorIds: Array<String>)

    /**
     * Each null field on a row widens the delete to every value of that column. For example,
     * category c, type t, mode null and operator o goes to deleteMapFilterOp(c, t, o), and a row
     * with only a category removes the whole category.
     */
    fun deleteMapFilter(filters: Array<DbMapFilters>) {
        filters.forEach {
            val category = it.category
            val type = it.type
            val mode = it.mode
            val operator = it.operator
            when {
                // Only this branch accepts a null type, and the later branches assume type is set.
                type == null && mode == null && operator == null -> deleteMapFilter(
                    category
                )
                mode == null && operator == null -> deleteMapFilter(
                    category, type!!
                )
                operator == null && mode != null -> deleteMapFilterMode(
                    category, type!!, mode
                )
                mode == null && operator != null -> deleteMapFilterOp(
                    category, type!!, operator
                )
                else -> deleteMapFilterModeAndOp(category, type!!, mode!!, operator!!)
            }
        }
    }

    @Query("SELECT * FROM mapFilters")
    fun getMapFilters(): Flow<List<DbMapFilters>>

    @Query("SELECT * FROM mapFilters where category = :name")
    fun getMapFilter(name: String): Flow<List<DbMapFilters>>

    @Query("SELECT * FROM mapStyles")
    fun getMapStyles(): Flow<List<DbMapStyles>>

    @Query("SELECT * FROM mapLayers")
    fun getMapLayers(): Flow<List<DbMapLayers>>

    @Query("UPDATE mapFilters SET enabled = :state WHERE category = :category")
    fun setMapFilterStateWithCategory(category: String, state: Boolean)

    /**
     * A row whose column is NULL matches any argument for that column. Passing null for an
     * argument matches only rows where that column is NULL, because == with NULL is never true in
     * SQL.
     */
    @Query("UPDATE mapFilters SET enabled = :state WHERE category = :category AND (type == :type OR type IS NULL) AND (operator == :operator OR operator IS NULL) AND (mode == :mode OR mode IS NULL)")
    fun setMapFilterState(category: String, type: String?, mode: String?, operator: String?, state: Boolean)

    @Query("UPDATE mapFilters SET enabled = :state WHERE category = :category AND type == :type AND operator IS NULL")
    fun setMapFilterStateWithType(category: String, type: String, state: Boolean)

    @Query("UPDATE mapFilters SET enabled = :state WHERE category = :category AND type == :type AND type NOT IN (0,1,2) AND (mode == :mode OR mode IS NULL) AND operator IS NULL")
    fun setMapFilterStateWithType(category: String, type: String, mode: String?, state: Boolean)

    /**
     * Same wildcard rule as setMapFilterState, but mode is not constrained, so rows of every mode
     * in the category and type are updated.
     */
    @Query("UPDATE mapFilters SET enabled = :enabled WHERE category = :category AND (type == :type OR type IS NULL) AND (operator == :operatorName OR operator IS NULL)")
    fun setMapFilterStateWithOperator(category: String, type: String?, operatorName: String?, enabled: Boolean)

    @Query("UPDATE mapFilters SET enabled = :enabled WHERE category = :category")
    fun setFilterState(category: String, enabled: Boolean)

    @Query("UPDATE mapStyles SET enabled = :enabled WHERE name = :style")
    fun setStyleState(style: String, enabled: Boolean)

    @Query("UPDATE mapLayers SET enabled = :enabled WHERE name = :layer")
    fun setLayerState(layer: String, enabled: Boolean)

    @Query("UPDATE mapOperatorLayers SET enabled = :enabled WHERE operatorId = :operatorId")
    fun setOperatorLayerState(operatorId: String, enabled: Boolean)

    @Query("SELECT * FROM mapOperatorLayers")
    fun getOperatorLayers(): Flow<List<DbOperatorLayers>>

    /**
     * valueOf throws if name is not a Category constant, before any flow is returned.
     */
    fun getSublevel(name: String, operatorMap: Map<String, AppNetwork.Operator>): Flow<List<SublevelOptions>> {
        val category = ProximityFilters.Category.valueOf(name)
        return getMapFilter(name).map { list ->
            list.map {
                with(it) {
                    val mode = Modes.fromEnumNullable(mode)
                    SublevelOptions(
                        category = category,
                        enabledAll = list.none { !it.enabled },
                        mode = mode,
                        modeName = it.operator,
                        enabled = it.enabled,
                        filters = listOfNotNull(type?.let { type ->
                            ProximityFilters.Type.from(
                                type, modes = mode?.let { mapOf(it to enabled) }.orEmpty(), operators = operator?.let {
                                    // An operator id missing from operatorMap leaves the operators
                                    // map empty rather than failing.
                                    operatorMap[it]
                                }?.let { mapOf(it to enabled) }.orEmpty(),
                                switch = false, multiChoice = true
                            )
                        })
                    )
                }
            }
        }
    }
}
