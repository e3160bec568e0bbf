package com.calberio.repository.aroundme.v2

import com.calberio.core.utilities.result.Result
import com.calberio.model.feature.homearoundme.v2.MapFilter
import com.calberio.model.feature.homearoundme.v2.MapOptions
import com.calberio.repository.aroundme.v2.database.DbMapFilters
import com.dropbox.android.external.store4.Store
import kotlinx.coroutines.flow.Flow

/** The around-me options: what the network offers, as the user set them. */
interface AroundMeV2Repository {

    /** The options as they are now and each time they change. */
    fun getMapOptions(): Flow<MapOptions>

    /** Asks the network for its options and keeps them, the user's choices kept. */
    suspend fun refreshOptions()

    suspend fun setMapFilterState(category: String, enabled: Boolean)

    suspend fun setMapStyleState(style: String, enabled: Boolean)

    suspend fun setMapLayerState(layer: String, enabled: Boolean)

    suspend fun setOperatorLayerState(operatorId: String, enabled: Boolean)

    /** Every category filter of the options, switched on or not, as the options screen shows them. */
    fun getMapFilters(): Flow<List<MapFilter>>

    /** The rows (a type, mode or operator) of a category, by the category's name, as they change. */
    fun getRawSubLevel(): Store<String, List<DbMapFilters>>

    suspend fun setSubLevelState(filter: DbMapFilters, enabled: Boolean)
}

class DefaultAroundMeV2Repository(
    private val local: LocalAroundMeV2Datasource,
    private val remote: RemoteAroundMeV2Datasource
) : AroundMeV2Repository {

    override fun getMapOptions(): Flow<MapOptions> = local.getMapOptions()

    // Without the network's options, the app's own stand in until they can be had
    override suspend fun refreshOptions() {
        when (val options = remote.getOptions()) {
            is Result.Success -> local.saveOptions(options.data)
            is Result.Error -> if (!local.hasOptions()) local.saveOptions(local.defaultOptions())
        }
    }

    override suspend fun setMapFilterState(category: String, enabled: Boolean) = local.setMapFilterState(category, enabled)

    override suspend fun setMapStyleState(style: String, enabled: Boolean) = local.setMapStyleState(style, enabled)

    override suspend fun setMapLayerState(layer: String, enabled: Boolean) = local.setMapLayerState(layer, enabled)

    override suspend fun setOperatorLayerState(operatorId: String, enabled: Boolean) = local.setOperatorLayerState(operatorId, enabled)

    override fun getMapFilters(): Flow<List<MapFilter>> = local.getAllMapFilters()

    override fun getRawSubLevel(): Store<String, List<DbMapFilters>> = local.subLevel

    override suspend fun setSubLevelState(filter: DbMapFilters, enabled: Boolean) = local.setSubLevelState(filter, enabled)
}
