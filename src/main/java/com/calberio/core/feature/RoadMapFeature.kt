package com.calberio.core.feature

import com.calberio.core.util.Feature

/** The new version of the roadmap (the timeline of a journey). */
object RoadMapFeature : Feature.FeatureInfo {
    override val name = "roadmap"
    override val preferenceName: String? = "pref_roadmap_v2"
    override val koinModule: String? = null
}
