package com.`is`.android.infrastructure.location

/**
 * The app module and the thematic map import the location client from here; it is the one class of
 * [com.calberio.core.util.location.FusedLocationClient] (same constructor: context and AppNetworkManager).
 */
typealias FusedLocationClient = com.calberio.core.util.location.FusedLocationClient
