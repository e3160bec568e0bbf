package com.calberio.commonservices

import android.content.Context

/**
 * Whether the platform services (Google Play services, HMS...) the app relies on can be used on this device.
 */
interface ApiAvailability {
    /**
     * @return [ConnectionResult.SUCCESS] when the services are usable, else the provider's error code
     */
    fun areServicesAvailable(context: Context): Int
}
