/*
 * Two-value enum distinguishing automatic from manual gearboxes.
 */
package com.calberio.model.maas.data

enum class GearBoxType {
    AUTOMATIC,
    MANUAL
}
