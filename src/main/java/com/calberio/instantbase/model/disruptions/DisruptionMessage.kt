package com.calberio.instantbase.model.disruptions

/** A message of a legacy disruption. */
class DisruptionMessage {
    var text: String? = null
}
