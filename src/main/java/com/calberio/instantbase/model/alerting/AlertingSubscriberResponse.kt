/*
 * Alerting subscriber record with an id, delivery media and subscriptions, each defaulting to null
 * or empty.
 */
package com.calberio.instantbase.model.alerting

data class AlertingSubscriberResponse(
    val id: String? = null,
    val media: AlertingMedia? = null,
    val subscriptions: List<AlertingSubscription> = emptyList()
)
