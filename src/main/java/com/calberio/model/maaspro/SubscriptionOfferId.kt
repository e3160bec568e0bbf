package com.calberio.model.maaspro

/** The id of a subscription offer (a balanced source of payment). */
typealias SubscriptionOfferId = String
