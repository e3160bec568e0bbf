package com.calberio.webservice.core.data.zones

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/** The Gson that reads the GeoJSON of the service zones. */
internal fun createGeoGsonBuilder(): Gson = GsonBuilder().create()
