package com.`is`.android.views.disruptions.linedisruptionsv2

import com.calberio.model.core.data.transport.Disruption

/** Disruptions listed under one header ([label]). */
class ResolvedDisruptionGroup(val label: String?, val disruptions: List<Disruption>)
