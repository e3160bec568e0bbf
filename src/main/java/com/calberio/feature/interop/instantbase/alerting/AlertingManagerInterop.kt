package com.calberio.feature.interop.instantbase.alerting

/**
 * The alerting manager as the favorites repository sees it. No caller uses a member of it through this
 * interface yet.
 */
interface AlertingManagerInterop
