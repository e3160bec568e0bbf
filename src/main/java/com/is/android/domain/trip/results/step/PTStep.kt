package com.`is`.android.domain.trip.results.step

import com.calberio.instantbase.model.disruptions.Disruption
import com.calberio.instantbase.model.trip.results.step.Step

/** A public transport step of the roadmap timeline: a ride on a line, with the disruptions on its line meanwhile. */
class PTStep(private val disruptions: List<Disruption>) : Step() {

    fun hasDisruptions(): Boolean = disruptions.isNotEmpty()

    fun getDisruptions(): List<Disruption> = disruptions
}
