/*
 * Two-valued enum for line subscriptions: Active or None.
 */
package com.calberio.feature.interop.instantbase.alerting

enum class LineSubscriptionsStatus {
    Active,

    None
}
