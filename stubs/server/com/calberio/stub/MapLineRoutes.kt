package com.calberio.stub

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.time.Duration
import java.time.LocalDateTime
import java.time.LocalTime
import kotlin.math.atan2

/** The time at which the line map's vehicles are placed: the request's time (a test may fix it). */
internal var vehiclesClock: () -> LocalDateTime = { LocalDateTime.now() }

/**
 * The vehicles of [direction] (of stubs/data/schedules.json) running at [now]: one for each start time of the day
 * whose trip has begun and not ended, placed between the two stops it runs between, in proportion of the minutes.
 */
internal fun vehiclesAt(lineId: String, direction: JsonObject, stopPoints: Map<String, JsonObject>, now: LocalDateTime): List<JsonObject> {
    val minutes = direction["minutes"].asJsonArray.map { it.asDouble }
    val stops = direction["stopPoints"].asJsonArray.map { stopPoints.getValue(it.asString) }
    return direction["departures"].asJsonArray.map { LocalTime.parse(it.asString) }.mapNotNull { start ->
        val elapsed = Duration.between(now.toLocalDate().atTime(start), now).seconds / 60.0
        if (elapsed < 0 || elapsed > minutes.last()) return@mapNotNull null
        val i = (0 until minutes.size - 1).first { elapsed <= minutes[it + 1] }
        val fraction = (elapsed - minutes[i]) / (minutes[i + 1] - minutes[i])
        val (from, to) = stops[i] to stops[i + 1]
        fun between(key: String) = from[key].asDouble + (to[key].asDouble - from[key].asDouble) * fraction
        JsonObject().apply {
            addProperty("id", "$lineId:${direction["direction"].asString}:$start")
            addProperty("lat", between("lat"))
            addProperty("lon", between("lon"))
            // the heading from the stop left towards the next one, clockwise from north
            addProperty("bear", Math.toDegrees(atan2(to["lon"].asDouble - from["lon"].asDouble, to["lat"].asDouble - from["lat"].asDouble)).let { (it + 360) % 360 })
        }
    }
}

/** The line map (legacy calls of InstantCore v3): a line's destinations and its vehicles now, from the lines' timetables. */
fun InstantServer.mapLineRoutes(dataDir: File) {
    val schedules = JsonParser.parseString(File(dataDir, "schedules.json").readText()).asJsonObject
    val stopPoints = schedules["stopPoints"].asJsonArray.map { it.asJsonObject }.associateBy { it["id"].asString }
    val directions = schedules["directions"].asJsonObject
    fun network(request: InstantServer.Request) = request.params[0].toInt() == data["network"].asJsonObject["id"].asInt

    // the terminus stop point of each direction of the line
    route("GET", "InstantCore/v3/networks/(\\d+)/lines/([^/]+)/destinations") { request ->
        val lineDirections = directions[request.params[1]]?.asJsonArray
        if (!network(request) || lineDirections == null) notFound()
        else ok(JsonObject().apply {
            add("destinations", JsonArray().apply {
                lineDirections.map { it.asJsonObject["stopPoints"].asJsonArray.last().asString }.distinct().forEach { add(stopPoints.getValue(it)) }
            })
        })
    }
    route("GET", "InstantCore/v3/networks/(\\d+)/lines/([^/]+)/realTimeVehicleJourneys") { request ->
        val lineId = request.params[1]
        val lineDirections = directions[lineId]?.asJsonArray
        val now = vehiclesClock()
        if (!network(request) || lineDirections == null) notFound()
        else ok(JsonObject().apply {
            add("lines", JsonArray().apply {
                add(JsonObject().apply {
                    addProperty("id", lineId)
                    add("vehicleJourneys", JsonArray().apply {
                        lineDirections.flatMap { vehiclesAt(lineId, it.asJsonObject, stopPoints, now) }.forEach { add(it) }
                    })
                })
            })
        })
    }
}
