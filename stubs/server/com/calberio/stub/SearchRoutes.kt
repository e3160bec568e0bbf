package com.calberio.stub

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.text.Normalizer
import kotlin.math.cos
import kotlin.math.sqrt

/**
 * The places search of InstantCore v3 over the stop areas, addresses and points of interest of stubs/data/search.json:
 * the places whose name holds the text (accents and case aside), nearest first when the user's position is given, else
 * by name; and the reverse geocoding, the addresses nearest to a point.
 */
fun InstantServer.searchRoutes(dataDir: File) {
    val searchData = JsonParser.parseString(File(dataDir, "search.json").readText()).asJsonObject
    fun places(key: String, type: String) = searchData[key].asJsonArray.map { it.asJsonObject.deepCopy().apply { addProperty("type", type) } }
    val addresses = places("addresses", "ADDRESS")
    val allPlaces = places("stopAreas", "STOPAREA") + addresses + places("pointsOfInterest", "POINTOFINTEREST")

    fun knownNetwork(networkId: String) = data["network"].asJsonObject["id"].asInt == networkId.toInt()

    route("GET", "InstantCore/v3/networks/(\\d+)/places") { request ->
        val text = request.query["text"]?.let(::fold)
        if (!knownNetwork(request.params[0])) return@route notFound()
        if (text.isNullOrBlank()) return@route InstantServer.Response(400, null)
        val lat = request.query["lat"]?.toDoubleOrNull()
        val lon = request.query["lon"]?.toDoubleOrNull()
        val found = allPlaces.filter { fold(it["name"].asString).contains(text) }
        val sorted = if (lat != null && lon != null) found.sortedBy { distance(it, lat, lon) } else found.sortedBy { it["name"].asString }
        ok(JsonObject().apply { add("places", JsonArray().apply { sorted.forEach(::add) }) })
    }

    route("GET", "InstantCore/v3/networks/(\\d+)/places/reverse") { request ->
        val lat = request.query["lat"]?.toDoubleOrNull()
        val lon = request.query["lon"]?.toDoubleOrNull()
        if (!knownNetwork(request.params[0])) return@route notFound()
        if (lat == null || lon == null) return@route InstantServer.Response(400, null)
        // Addresses within 1 km of the point, nearest first
        val near = addresses.map { it to distance(it, lat, lon) }.filter { it.second <= 1000.0 }.sortedBy { it.second }
        ok(JsonObject().apply { add("places", JsonArray().apply { near.forEach { add(it.first) } }) })
    }
}

private fun fold(text: String): String =
    Normalizer.normalize(text, Normalizer.Form.NFD).replace(Regex("\\p{M}+"), "").lowercase()

/** Metres between [place] and a point (equirectangular, enough at a city's scale). */
private fun distance(place: JsonObject, lat: Double, lon: Double): Double {
    val dLat = Math.toRadians(place["lat"].asDouble - lat)
    val dLon = Math.toRadians(place["lon"].asDouble - lon) * cos(Math.toRadians(lat))
    return sqrt(dLat * dLat + dLon * dLon) * 6_371_000.0
}
