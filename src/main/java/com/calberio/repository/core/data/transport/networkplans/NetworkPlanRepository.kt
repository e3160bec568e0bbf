package com.calberio.repository.core.data.transport.networkplans

import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.plans.PlanInfo
import com.dropbox.android.external.store4.Store
import java.io.File

/** The network plans (maps as PDF or images): their list and their files on the device. */
interface NetworkPlanRepository {

    /** The plans of the current network, by source, as the server lists them. */
    val maps: Store<Unit, Result<List<PlanInfo>>>

    /** The plans that the network itself describes (its `maps`), for servers without a plans list. */
    val legacyMaps: Store<Unit, Result<List<PlanInfo>>>

    /** The file of a plan, downloaded when the device does not have it at its last version. */
    val mapFile: Store<MapFileQuery, Result<File>>

    /** Deletes every plan file kept in the folder [location]. */
    suspend fun deleteAllMapsLocally(location: String)
}
