/*
 * Carries a car-sharing station search window as two integer bounds.
 */
package com.calberio.model.maas.data.carsharing

data class CarSharingStationSearchForm(val startDate: Int, val endDate: Int)
