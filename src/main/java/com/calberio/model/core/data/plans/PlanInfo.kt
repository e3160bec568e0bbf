package com.calberio.model.core.data.plans

/**
 * The network plans (map files) of one [source].
 *
 * @property code the code of the group of plans, when it has one
 */
data class PlanInfo(
    val source: Source,
    val plans: List<Plan>,
    val code: String? = null
) {
    val maps: List<Plan>
        get() = plans

    enum class Source {
        NETWORK,
        SCHEMATIC,
        LOCAL,
        REGIONAL
    }

    /**
     * A plan file.
     * @property lastModifiedAt when the file last changed, as a timestamp in milliseconds
     * @property sizeInMb the size of the file, in megabytes
     * @property savedFileName the name of the file once downloaded
     */
    data class Plan(
        val url: String,
        val name: String,
        val lastModifiedAt: Long? = null,
        val sizeInMb: Double? = null,
        val savedFileName: String? = null
    ) {
        val label: String
            get() = name
    }
}
