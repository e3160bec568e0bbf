package com.calberio.commonservices.google

import android.content.Context
import com.calberio.commonservices.ApiAvailability
import com.google.android.gms.common.GoogleApiAvailability as GmsApiAvailability

/**
 * [ApiAvailability] answered by Google Play services. The codes are those of
 * [com.google.android.gms.common.ConnectionResult], whose SUCCESS is [com.calberio.commonservices.ConnectionResult.SUCCESS].
 */
class GoogleApiAvailability(
    private val delegate: GmsApiAvailability = GmsApiAvailability.getInstance()
) : ApiAvailability {

    override fun areServicesAvailable(context: Context): Int =
        delegate.isGooglePlayServicesAvailable(context)
}
