package com.calberio.stub

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlin.math.roundToInt

/**
 * The journey planner of InstantCore v3 over the lines and timetables of stubs/data/schedules.json, with the walking
 * speed, CO2 and fares of stubs/data/route.json. A public transport journey walks to a stop of a line, rides it on
 * towards a later stop, and walks on to the arrival; its departures are those of the timetable after the request's
 * date (or, with an arrival date, the last ones that arrive before it). The walk tab walks straight there. A journey
 * through vias goes there leg by leg, staying at each via as long as asked. Avoided lines and stop areas, and the lines
 * of the excluded modes, are left out.
 */
fun InstantServer.routeRoutes(dataDir: File) {
    val route = JsonParser.parseString(File(dataDir, "route.json").readText()).asJsonObject
    val schedules = JsonParser.parseString(File(dataDir, "schedules.json").readText()).asJsonObject
    val search = JsonParser.parseString(File(dataDir, "search.json").readText()).asJsonObject
    val network = data["network"].asJsonObject
    val zone = ZoneId.of(network["timezone"].asString)
    val lines = schedules["lines"].asJsonArray.map { it.asJsonObject }.associateBy { it["id"].asString }
    val stopPoints = schedules["stopPoints"].asJsonArray.map { it.asJsonObject }.associateBy { it["id"].asString }
    val places = listOf("stopAreas", "addresses", "pointsOfInterest").flatMap { key -> search[key].asJsonArray.map { it.asJsonObject } }
    val walkSpeed = route["walkMetersPerMinute"].asDouble
    val maxWalk = route["maxWalkMeters"].asDouble
    val count = route["journeysCount"].asInt
    val iso = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxx")

    fun date(time: LocalDateTime) = time.atZone(zone).format(iso)
    fun walkMinutes(meters: Double) = kotlin.math.ceil(meters / walkSpeed).toLong()

    /** A place of the request: its id and coordinates, its name from the places of the search when it is one. */
    fun place(end: JsonObject): JsonObject {
        val id = end["placeId"]?.takeIf { !it.isJsonNull }?.asString
        val known = places.firstOrNull { it["id"].asString == id }
        return JsonObject().apply {
            addProperty("id", id ?: "${end["lat"].asDouble},${end["lon"].asDouble}")
            addProperty("name", known?.get("name")?.asString ?: "${end["lat"].asDouble}, ${end["lon"].asDouble}")
            addProperty("lat", end["lat"].asDouble)
            addProperty("lon", end["lon"].asDouble)
        }
    }

    fun path(mode: String, from: JsonObject, to: JsonObject, start: LocalDateTime, end: LocalDateTime, meters: Double, line: JsonObject? = null, display: String? = null) =
        JsonObject().apply {
            addProperty("mode", mode)
            addProperty("origin", "CALB")
            addProperty("startDateTimeIso8601", date(start))
            addProperty("arrivalDateTimeIso8601", date(end))
            add("score", JsonObject().apply { addProperty("value", 1) })
            addProperty("duration", java.time.Duration.between(start, end).seconds)
            addProperty("distance", meters.roundToInt().toDouble())
            addProperty("commutetime", 0)
            addProperty("waittime", 0)
            add("start", from)
            add("end", to)
            if (line != null) add("vehiclejourney", JsonObject().apply {
                addProperty("id", "${line["id"].asString}:${start.toLocalTime()}")
                addProperty("destinationdisplay", display)
                add("line", line)
            })
            // the disruptions of the line in force at some time of the ride
            if (line != null) add("disruptions", JsonArray().apply {
                schedules["disruptions"].asJsonArray.map { it.asJsonObject }.filter { d ->
                    d["lineIds"].asJsonArray.any { it.asString == line["id"].asString } &&
                        LocalDateTime.parse(d["begin"].asString).isBefore(end) && LocalDateTime.parse(d["end"].asString).isAfter(start)
                }.forEach { d -> add(JsonObject().apply { listOf("id", "title", "message", "category", "criticity").forEach { key -> add(key, d[key]) } }) }
            })
        }

    fun journey(id: String, paths: List<JsonObject>): JsonObject {
        val modes = paths.map { it["mode"].asString }
        val walks = paths.filter { it["mode"].asString == "WALK" }
        val start = paths.first()["startDateTimeIso8601"].asString
        val end = paths.last()["arrivalDateTimeIso8601"].asString
        val seconds = java.time.Duration.between(OffsetDateTime.parse(start, iso), OffsetDateTime.parse(end, iso)).seconds
        val co2 = paths.sumOf { (route["co2GramsPerKm"].asJsonObject[it["mode"].asString]?.asDouble ?: 0.0) * it["distance"].asDouble / 1000 }
        val carCo2 = route["co2GramsPerKm"].asJsonObject["CAR"].asDouble * paths.sumOf { it["distance"].asDouble } / 1000
        val fare = modes.distinct().sumOf { route["fareCents"].asJsonObject[it]?.asInt ?: 0 }
        return JsonObject().apply {
            addProperty("id", id)
            addProperty("origin", "CALB")
            addProperty("realStartDateTimeIso8601", start)
            addProperty("arrivalDateTimeIso8601", end)
            addProperty("co2", co2.roundToInt())
            addProperty("carco2", carCo2.roundToInt())
            addProperty("changescount", (modes.count { it != "WALK" } - 1).coerceAtLeast(0))
            addProperty("criterion", "FASTEST")
            add("score", JsonObject().apply { addProperty("value", 1) })
            addProperty("totalcost", fare)
            add("pricing", JsonObject().apply { addProperty("totalcost", fare); addProperty("currency", route["currency"].asString) })
            addProperty("totaldistancewalker", walks.sumOf { it["distance"].asDouble }.roundToInt())
            addProperty("totaltime", seconds)
            addProperty("totaltimewalker", walks.sumOf { it["duration"].asLong })
            add("paths", JsonArray().apply { paths.forEach(::add) })
        }
    }

    fun stopPoint(id: String) = stopPoints.getValue(id).deepCopy()

    fun distance(a: JsonObject, b: JsonObject) = distanceMeters(a["lat"].asDouble, a["lon"].asDouble, b["lat"].asDouble, b["lon"].asDouble)

    /**
     * The public transport journeys: per direction of each line not avoided, the stops nearest to both ends, when
     * walking to and from them is shorter than walking there.
     */
    fun transport(from: JsonObject, to: JsonObject, departAfter: LocalDateTime?, arriveBefore: LocalDateTime?, evictedLines: Set<String>, evictedStops: Set<String>): List<List<JsonObject>> {
        val candidates = schedules["directions"].asJsonObject.entrySet().filter { it.key !in evictedLines }.flatMap { (lineId, directions) ->
            directions.asJsonArray.map { it.asJsonObject }.mapNotNull { direction ->
                val stops = direction["stopPoints"].asJsonArray.map { it.asString }
                    .filter { it !in evictedStops && "SA:" + it.substringAfter(':') !in evictedStops }
                val pairs = stops.indices.flatMap { i -> (i + 1 until stops.size).map { j -> stops[i] to stops[j] } }
                pairs.minByOrNull { (board, alight) -> distance(from, stopPoints.getValue(board)) + distance(stopPoints.getValue(alight), to) }
                    ?.takeIf { (board, alight) ->
                        val walkIn = distance(from, stopPoints.getValue(board))
                        val walkOut = distance(stopPoints.getValue(alight), to)
                        walkIn <= maxWalk && walkOut <= maxWalk && walkIn + walkOut < distance(from, to)
                    }
                    ?.let { Triple(lines.getValue(lineId), direction, it) }
            }
        }
        val all = candidates.flatMap { (line, direction, stops) ->
            val (board, alight) = stops
            val stopIds = direction["stopPoints"].asJsonArray.map { it.asString }
            val ride = direction["minutes"].asJsonArray[stopIds.indexOf(alight)].asLong - direction["minutes"].asJsonArray[stopIds.indexOf(board)].asLong
            val walkIn = distance(from, stopPoints.getValue(board))
            val walkOut = distance(stopPoints.getValue(alight), to)
            val searchFrom = departAfter?.plusMinutes(walkMinutes(walkIn))
                ?: arriveBefore!!.minusMinutes(walkMinutes(walkIn) + ride + walkMinutes(walkOut)).minusDays(1)
            nextDepartures(direction, board, searchFrom.minusSeconds(1), if (departAfter != null) count else 200).map { boarding ->
                val alighting = boarding.plusMinutes(ride)
                val start = boarding.minusMinutes(walkMinutes(walkIn))
                val end = alighting.plusMinutes(walkMinutes(walkOut))
                end to listOf(
                    path("WALK", from, stopPoint(board), start, boarding, walkIn),
                    path(line["mode"].asString, stopPoint(board), stopPoint(alight), boarding, alighting, distance(stopPoints.getValue(board), stopPoints.getValue(alight)), line, direction["display"].asString),
                    path("WALK", stopPoint(alight), to, alighting, end, walkOut)
                )
            }
        }
        val chosen = if (departAfter != null) all.sortedBy { it.first }.take(count)
        else all.filter { !it.first.isAfter(arriveBefore) }.sortedBy { it.first }.takeLast(count)
        return chosen.map { it.second }
    }

    fun walk(from: JsonObject, to: JsonObject, departAfter: LocalDateTime?, arriveBefore: LocalDateTime?): List<JsonObject> {
        val meters = distance(from, to)
        val start = departAfter ?: arriveBefore!!.minusMinutes(walkMinutes(meters))
        return listOf(path("WALK", from, to, start, start.plusMinutes(walkMinutes(meters)), meters))
    }

    fun LocalDateTime.minutesAfter(minutes: Int?) = plusMinutes((minutes ?: 0).toLong())
    fun timeOf(path: JsonObject, key: String) = OffsetDateTime.parse(path[key].asString, iso).atZoneSameInstant(zone).toLocalDateTime()

    /**
     * The journeys through the vias (each with its stay in minutes): the legs between the places in turn, each leg
     * leaving after the stay at the via that ends the leg before it (or, with an arrival date, arriving before the stay
     * at the via that starts the leg after it). A public transport leg walks where no line takes it.
     */
    fun throughVias(ends: List<JsonObject>, stays: List<Int?>, tab: String?, departAfter: LocalDateTime?, arriveBefore: LocalDateTime?, evictedLines: Set<String>, evictedStops: Set<String>): List<List<JsonObject>> {
        fun leg(a: JsonObject, b: JsonObject, after: LocalDateTime?, before: LocalDateTime?): List<List<JsonObject>> = when {
            tab == "WALK" -> listOf(walk(a, b, after, before))
            else -> transport(a, b, after, before, evictedLines, evictedStops).ifEmpty {
                if (distance(a, b) <= maxWalk) listOf(walk(a, b, after, before)) else emptyList()
            }
        }
        val legs = ends.zipWithNext()
        return if (departAfter != null) {
            leg(legs.first().first, legs.first().second, departAfter, null).mapNotNull { first ->
                legs.drop(1).foldIndexed(first as List<JsonObject>?) { index, paths, (a, b) ->
                    paths?.let { leg(a, b, timeOf(it.last(), "arrivalDateTimeIso8601").minutesAfter(stays[index]), null).firstOrNull()?.let { next -> it + next } }
                }
            }
        } else {
            leg(legs.last().first, legs.last().second, null, arriveBefore).mapNotNull { last ->
                legs.dropLast(1).withIndex().reversed().fold(last as List<JsonObject>?) { paths, (index, ends) ->
                    paths?.let { leg(ends.first, ends.second, null, timeOf(it.first(), "startDateTimeIso8601").minutesAfter(-(stays[index] ?: 0))).lastOrNull()?.let { previous -> previous + it } }
                }
            }
        }
    }

    route("POST", "InstantCore/v3/networks/(\\d+)/journeys") { request ->
        val tab = request.query["tab"]
        val body = JsonParser.parseString(request.body).asJsonObject
        val fromEnd = body["from"]?.takeIf { it.isJsonObject }?.asJsonObject
        val toEnd = body["to"]?.takeIf { it.isJsonObject }?.asJsonObject
        fun dateOf(key: String) = body[key]?.takeIf { !it.isJsonNull }?.asString
            ?.let { OffsetDateTime.parse(it, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSxx")).atZoneSameInstant(zone).toLocalDateTime() }
        val departAfter = dateOf("date")
        val arriveBefore = dateOf("arrivalBy")
        when {
            request.params[0].toInt() != network["id"].asInt -> return@route notFound()
            fromEnd == null || toEnd == null || tab !in route["tabs"].asJsonObject.keySet() || (departAfter == null && arriveBefore == null) ->
                return@route InstantServer.Response(400, null)
        }
        val from = place(fromEnd!!)
        val to = place(toEnd!!)
        // the lines of the modes left out are left out as the avoided lines are
        val excludedModes = body["excludedModes"]?.asJsonArray.orEmpty().map { it.asString }
        val evictedLines = body["evictLines"]?.asJsonArray.orEmpty().map { it.asJsonObject["lineId"].asString }.toSet() +
            lines.values.filter { it["mode"].asString in excludedModes }.map { it["id"].asString }
        val evictedStops = body["evictStops"]?.asJsonArray.orEmpty().map { it.asJsonObject["stopAreaId"].asString }.toSet()
        val vias = body["via"]?.takeIf { it.isJsonArray }?.asJsonArray.orEmpty().map { it.asJsonObject }
        val direct = distance(from, to)
        val journeys = when {
            from["id"].asString == to["id"].asString || direct < 50 -> emptyList()
            vias.isNotEmpty() -> throughVias(listOf(from) + vias.map(::place) + listOf(to), vias.map { it["stayDuration"]?.takeIf { d -> !d.isJsonNull }?.asInt }, tab, departAfter, arriveBefore, evictedLines, evictedStops)
                .mapIndexed { index, paths -> journey("V${index + 1}", paths) }
            tab == "WALK" -> listOf(journey("W1", walk(from, to, departAfter, arriveBefore)))
            else -> transport(from, to, departAfter, arriveBefore, evictedLines, evictedStops).mapIndexed { index, paths -> journey("J${index + 1}", paths) }
        }
        val errorCode = when {
            journeys.isNotEmpty() -> null
            from["id"].asString == to["id"].asString || direct < 50 -> "SAME_PLACES"
            else -> "NO_SOLUTION"
        }
        val starts = journeys.map { OffsetDateTime.parse(it["realStartDateTimeIso8601"].asString, iso) }
        val ends = journeys.map { OffsetDateTime.parse(it["arrivalDateTimeIso8601"].asString, iso) }
        ok(JsonObject().apply {
            addProperty("estimatedResults", false)
            add("errors", JsonArray())
            add("groups", JsonArray().apply {
                add(JsonObject().apply {
                    addProperty("name", route["tabs"].asJsonObject[tab].asJsonObject["name"].asString)
                    addProperty("display", false)
                    add("results", JsonObject().apply {
                        addProperty("journeysId", "$tab:${from["id"].asString}:${to["id"].asString}")
                        starts.minOrNull()?.let { addProperty("nextStartDateIso8601", it.plusMinutes(1).format(iso)) }
                        ends.maxOrNull()?.let { addProperty("previousArrivalDateIso8601", it.minusMinutes(1).format(iso)) }
                        add("from", from)
                        add("to", to)
                        add("journeys", JsonArray().apply { journeys.forEach(::add) })
                    })
                    add("errors", JsonArray().apply {
                        errorCode?.let { code ->
                            add(JsonObject().apply {
                                addProperty("code", code)
                                addProperty("type", "NO_RESULT")
                                addProperty("message", route["errors"].asJsonObject[code].asString)
                            })
                        }
                    })
                })
            })
        })
    }
}

private fun JsonArray?.orEmpty(): List<JsonElement> = this?.toList() ?: emptyList()

/** The distance in meters between two points, on a sphere of the Earth's radius. */
internal fun distanceMeters(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
    val dLat = Math.toRadians(lat2 - lat1)
    val dLon = Math.toRadians(lon2 - lon1)
    val a = Math.sin(dLat / 2).let { it * it } + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2).let { it * it }
    return 6_371_000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a))
}
