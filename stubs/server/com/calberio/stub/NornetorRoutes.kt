package com.calberio.stub

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.roundToInt

/**
 * Stand-in for the Nornetor bike itinerary service (nornetor/api/v2/computedroutes; plain HTTP, no token): the route
 * between the request's first and last waypoints rides along the parallel of the departure, then along the meridian
 * of the arrival (straight segments, lengths on the sphere), with an instruction at the start, at the corner (left or
 * right as the heading turns) and at the arrival; its duration at the speed of the cyclist's profile. Each itinerary
 * computed is kept by its id for the details request. Nornetor covers the network's area only: no itinerary to or from
 * a point out of its bounds.
 */
fun InstantServer.nornetorRoutes() {
    val computed = mutableMapOf<String, JsonObject>()
    val speeds = mapOf("BEGINNER" to 12.0, "MEDIAN" to 15.0, "EXPERT" to 20.0) // km/h

    publicRoute("POST", "nornetor/api/v2/computedroutes") { request ->
        val body = JsonParser.parseString(request.body).asJsonObject
        val points = body["waypoints"]?.asJsonArray?.map { it.asJsonObject["latitude"].asDouble to it.asJsonObject["longitude"].asDouble }
        if (points == null || points.size < 2) return@publicRoute InstantServer.Response(400, null)
        val (from, to) = points.first() to points.last()
        val bounds = data["network"].asJsonObject["bounds"].asJsonObject
        if (points.any { (lat, lon) -> lat !in bounds["southeastlat"].asDouble..bounds["northwestlat"].asDouble || lon !in bounds["northwestlon"].asDouble..bounds["southeastlon"].asDouble })
            return@publicRoute ok(JsonArray())
        // east/west (x) and north/south (y) legs, in metres
        val legs = listOf(
            (to.second - from.second) * METRES_PER_DEGREE * cos(from.first * PI / 180) to 0.0,
            0.0 to (to.first - from.first) * METRES_PER_DEGREE,
        ).filter { (x, y) -> x.roundToInt() != 0 || y.roundToInt() != 0 }
        val instructions = JsonArray()
        legs.forEachIndexed { i, (x, y) ->
            instructions.add(JsonObject().apply {
                if (i == 0) {
                    addProperty("type", "HEAD")
                    addProperty("direction", cardinal(x, y))
                } else {
                    val (px, py) = legs[i - 1]
                    addProperty("type", if (px * y - py * x > 0) "TURN_LEFT" else "TURN_RIGHT")
                }
                addProperty("distance", (if (x != 0.0) kotlin.math.abs(x) else kotlin.math.abs(y)).roundToInt())
            })
        }
        instructions.add(JsonObject().apply { addProperty("type", "ARRIVE"); addProperty("distance", 0) })
        val distance = instructions.sumOf { it.asJsonObject["distance"].asInt }
        val speed = speeds[body["profile"]?.asString] ?: speeds.getValue("MEDIAN")
        val itinerary = JsonObject().apply {
            addProperty("id", java.util.UUID.randomUUID().toString())
            addProperty("distance", distance)
            addProperty("duration", (distance / (speed / 3.6)).roundToInt())
            add("instructions", instructions)
        }
        synchronized(computed) { computed[itinerary["id"].asString] = itinerary }
        ok(JsonArray().apply { add(itinerary) })
    }
    publicRoute("GET", "nornetor/api/v2/computedroutes/([^/]+)") { request ->
        val itinerary = synchronized(computed) { computed[request.params[0]] } ?: return@publicRoute notFound()
        ok(JsonArray().apply { add(itinerary) })
    }
}

private const val METRES_PER_DEGREE = 6_371_000 * PI / 180

/** The heading of a move of [x] metres east and [y] metres north, in eighths of the compass. */
private fun cardinal(x: Double, y: Double): String {
    val names = listOf("EAST", "NORTH_EAST", "NORTH", "NORTH_WEST", "WEST", "SOUTH_WEST", "SOUTH", "SOUTH_EAST")
    val eighth = ((atan2(y, x) / (PI / 4)).roundToInt() + 8) % 8
    return names[eighth]
}
