package com.calberio.instantbase.model.trip.results.step

/**
 * A step of a journey's roadmap timeline (the legacy trip model): one for each leg of the journey. It holds only what
 * the timeline's built views read; its kinds (PTStep, ...) add theirs.
 */
open class Step
