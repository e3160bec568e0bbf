package com.calberio.commonservices

/**
 * Result codes of [ApiAvailability.areServicesAvailable].
 */
object ConnectionResult {
    /** The services are present, enabled and up to date. */
    const val SUCCESS = 0
}
