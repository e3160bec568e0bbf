package com.calberio.stub

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * The places whose detail screens the server actions open (stubs/data/details.json), by id, under their type's key
 * (InstantCore v3 `networks/{id}/chargingStations/{id}`, `carSharingStations/{id}`), with their distance to the user's
 * `userlatlon` (or `lat` and `lon`) if given; and the MaaS lookup of the vehicles whose `qrCode` is a scanned code
 * (`networks/{id}/qrCodes/{code}/vehicles`), with their station's operator as brand.
 */
fun InstantServer.detailsRoutes(dataDir: File) {
    val details = JsonParser.parseString(File(dataDir, "details.json").readText()).asJsonObject

    route("GET", "InstantCore/v3/networks/(\\d+)/(chargingStations|carSharingStations)/([^/]+)") { request ->
        val (networkId, key, id) = request.params
        val place = details[key].asJsonArray.map { it.asJsonObject }.firstOrNull { it["id"].asString == id }
        if (data["network"].asJsonObject["id"].asInt != networkId.toInt() || place == null) return@route notFound()
        val user = (request.query["userlatlon"] ?: request.query["lat"]?.let { "$it,${request.query["lon"]}" })
            ?.split(',')?.mapNotNull { it.toDoubleOrNull() }?.takeIf { it.size == 2 }
        val found = place.deepCopy().apply {
            if (user != null) {
                val dLat = Math.toRadians(this["lat"].asDouble - user[0])
                val dLon = Math.toRadians(this["lon"].asDouble - user[1]) * cos(Math.toRadians(user[0]))
                addProperty("distance", (sqrt(dLat * dLat + dLon * dLon) * 6_371_000.0).roundToInt())
            }
        }
        ok(JsonObject().apply { add(key, JsonArray().apply { add(found) }) })
    }

    route("GET", "InstantCore/v3/networks/(\\d+)/qrCodes/([^/]+)/vehicles") { request ->
        val (networkId, code) = request.params
        val vehicles = details["carSharingStations"].asJsonArray.map { it.asJsonObject }.flatMap { station ->
            station["vehicles"].asJsonArray.map { it.asJsonObject }.filter { it["qrCode"]?.asString == code }.map {
                JsonObject().apply {
                    add("id", it["id"]); add("name", it["name"]); add("actions", it["actions"])
                    add("brandId", station["operatorId"])
                }
            }
        }
        if (data["network"].asJsonObject["id"].asInt != networkId.toInt() || vehicles.isEmpty()) return@route notFound()
        ok(JsonObject().apply { add("vehicles", JsonArray().apply { vehicles.forEach { add(it) } }) })
    }
}
