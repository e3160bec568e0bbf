package com.calberio.model.route.transitpass

/** The public transport passes and the mobility provider passes the user may hold. */
data class TransitPasses(
    val publicTransportPass: TransitPassSet?,
    val mspPass: TransitPassSet?
)
