package com.calberio.stub

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * The proximity endpoint of InstantCore v3 and its places by id: the places of stubs/data within the requested distance of the requested
 * point, of the requested types (all when none), nearest first, each under the key of its type with its distance.
 * The stop areas (with the lines of schedules.json that stop there) and points of interest are those of search.json; bike-sharing stations, parks, park-and-rides and
 * points of sale are in aroundme.json, with the around-me options (map styles and layers, categories of places) and the
 * operators' service zones; the charging and car-sharing stations are those of details.json.
 */
fun InstantServer.aroundMeRoutes(dataDir: File) {
    val search = JsonParser.parseString(File(dataDir, "search.json").readText()).asJsonObject
    val aroundMe = JsonParser.parseString(File(dataDir, "aroundme.json").readText()).asJsonObject
    val schedules = JsonParser.parseString(File(dataDir, "schedules.json").readText()).asJsonObject
    val details = JsonParser.parseString(File(dataDir, "details.json").readText()).asJsonObject
    // a stop area with the lines (schedules.json) whose directions stop at one of its stop points
    val stopAreaOf = schedules["stopPoints"].asJsonArray.map { it.asJsonObject }
        .filter { it.has("stopAreaId") }.associate { it["id"].asString to it["stopAreaId"].asString }
    fun withLines(stopArea: JsonObject) = stopArea.deepCopy().apply {
        add("lines", JsonArray().apply {
            schedules["lines"].asJsonArray.map { it.asJsonObject }.filter { line ->
                schedules["directions"].asJsonObject[line["id"].asString]?.asJsonArray?.any { direction ->
                    direction.asJsonObject["stopPoints"].asJsonArray.any { stopAreaOf[it.asString] == stopArea["id"].asString }
                } == true
            }.forEach { add(it) }
        })
    }
    // type name (ProximityFilters.Type) -> places
    val places: Map<String, List<JsonObject>> = mapOf(
        "StopArea" to search["stopAreas"].asJsonArray.map { withLines(it.asJsonObject) },
        "PointOfInterest" to search["pointsOfInterest"].asJsonArray.map { it.asJsonObject },
        "ChargingStation" to details["chargingStations"].asJsonArray.map { it.asJsonObject },
        "CarSharingStation" to details["carSharingStations"].asJsonArray.map { it.asJsonObject },
    ) + aroundMe["places"].asJsonObject.entrySet().associate { (key, value) -> key.replaceFirstChar(Char::uppercase) to value.asJsonArray.map { it.asJsonObject } }
    fun knownNetwork(networkId: String) = data["network"].asJsonObject["id"].asInt == networkId.toInt()

    // an operator's service zones (aroundme.json's serviceZones): those of a zoned operator of the network, none for another
    route("GET", "InstantCore/v3/networks/(\\d+)/operators/([^/]+)/zones") { request ->
        val (networkId, operatorId) = request.params
        val operator = data["network"].asJsonObject["operators"].asJsonArray.map { it.asJsonObject }.firstOrNull { it["id"].asString == operatorId }
        if (!knownNetwork(networkId) || operator == null) return@route notFound()
        val zones = aroundMe["serviceZones"].asJsonObject[operatorId]?.takeIf { operator["isZoned"]?.asBoolean == true } ?: JsonArray()
        ok(JsonObject().apply { addProperty("operatorId", operatorId); add("zones", zones) })
    }

    route("GET", "InstantCore/v3/networks/(\\d+)/proximities/options") { request ->
        if (knownNetwork(request.params[0])) ok(aroundMe["options"]) else notFound()
    }

    // a place by id, under its type's key, with its distance to the point asked (lat and lon) if any
    route("GET", "InstantCore/v3/networks/(\\d+)/(bikeSharingStations|kickScooterStations|parks|parkAndRides|pointOfSales)/([^/]+)") { request ->
        val (networkId, key, id) = request.params
        val place = places[key.removeSuffix("s").replaceFirstChar(Char::uppercase)]?.firstOrNull { it["id"].asString == id }
        if (!knownNetwork(networkId) || place == null) return@route notFound()
        val lat = request.query["lat"]?.toDoubleOrNull()
        val lon = request.query["lon"]?.toDoubleOrNull()
        val found = place.deepCopy().apply { if (lat != null && lon != null) addProperty("distance", metres(this, lat, lon).roundToInt()) }
        ok(JsonObject().apply { add(key, JsonArray().apply { add(found) }) })
    }

    route("GET", "InstantCore/v3/networks/(\\d+)/proximities") { request ->
        val lat = request.query["lat"]?.toDoubleOrNull()
        val lon = request.query["lon"]?.toDoubleOrNull()
        val maxDistance = request.query["distance"]?.toIntOrNull()
        if (!knownNetwork(request.params[0])) return@route notFound()
        if (lat == null || lon == null || maxDistance == null) return@route InstantServer.Response(400, null)
        val types = request.query["types"]?.split(',')?.filter { it.isNotBlank() }?.toSet()
        val found = places
            .filterKeys { types == null || it in types }
            .flatMap { (type, list) -> list.map { Triple(type, it, metres(it, lat, lon).roundToInt()) } }
            .filter { it.third <= maxDistance }
            .sortedBy { it.third }
        ok(JsonObject().apply {
            add("proximities", JsonArray().apply {
                found.forEach { (type, place, distance) ->
                    add(JsonObject().apply {
                        addProperty("distance", distance)
                        add(type.replaceFirstChar(Char::lowercase), place.deepCopy().apply { addProperty("distance", distance) })
                    })
                }
            })
            add("shapes", JsonArray())
        })
    }
}

/** Metres between [place] and a point (equirectangular, enough at a city's scale). */
private fun metres(place: JsonObject, lat: Double, lon: Double): Double {
    val dLat = Math.toRadians(place["lat"].asDouble - lat)
    val dLon = Math.toRadians(place["lon"].asDouble - lon) * cos(Math.toRadians(lat))
    return sqrt(dLat * dLat + dLon * dLon) * 6_371_000.0
}
