/*
 * Lists fifteen fixed service kinds, such as bike, bus, flight and train, as enum constants.
 */
package com.calberio.model.core.data.layouts

enum class RocketService {
    BIKE,
    BUS,
    CARSHARING,
    RIDESHARING,
    KICKSCOOTER,
    PARK,
    RIDEHAILING,
    SHOP,
    SCOOTER,
    EXTERNAL_TICKETING,
    FLIGHT,
    TRAIN,
    TC,
    CARRENTAL,
    PROVIDER
}
