package com.calberio.stub

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.time.LocalDateTime
import java.time.LocalTime

/** The made-up lines, stop points and timetables of stubs/data/schedules.json. */
private val schedules: JsonObject by lazy { JsonParser.parseString(File("stubs/data/schedules.json").readText()).asJsonObject }

/** How many next departures a direction answers at most. */
internal const val NEXT_DEPARTURES_COUNT = 3

/**
 * The departures of [direction] at the stop point [stopPointId] after [after], in order, with the day's timetable
 * repeated on the following days: each start time of the direction plus the minutes from its first stop.
 */
internal fun nextDepartures(direction: JsonObject, stopPointId: String, after: LocalDateTime, count: Int): List<LocalDateTime> {
    val index = direction["stopPoints"].asJsonArray.map { it.asString }.indexOf(stopPointId)
    if (index == -1) return emptyList()
    val minutes = direction["minutes"].asJsonArray[index].asLong
    val times = direction["departures"].asJsonArray.map { LocalTime.parse(it.asString).plusMinutes(minutes) }.sorted()
    return generateSequence(after.toLocalDate()) { it.plusDays(1) }.take(2)
        .flatMap { day -> times.map { day.atTime(it) } }
        .filter { it.isAfter(after) }
        .take(count).toList()
}

fun InstantServer.schedulesRoutes() {
    val lines = schedules["lines"].asJsonArray
    val stopPoints = schedules["stopPoints"].asJsonArray.associateBy { it.asJsonObject["id"].asString }
    val directions = schedules["directions"].asJsonObject
    fun network(request: InstantServer.Request) = request.params[0].toInt() == data["network"].asJsonObject["id"].asInt

    route("GET", "InstantCore/v3/networks/(\\d+)/lines") { request ->
        if (!network(request)) notFound() else ok(JsonObject().apply { add("lines", lines) })
    }
    route("GET", "InstantCore/v3/networks/(\\d+)/lines/([^/]+)/directions") { request ->
        val lineDirections = directions[request.params[1]]?.asJsonArray
        if (!network(request) || lineDirections == null) notFound()
        else ok(JsonArray().apply {
            lineDirections.map { it.asJsonObject }.forEach { direction ->
                add(JsonObject().apply {
                    addProperty("direction", direction["direction"].asString)
                    addProperty("display", direction["display"].asString)
                    add("shapes", JsonArray())
                    add("stopPoints", JsonArray().apply { direction["stopPoints"].asJsonArray.forEach { add(stopPoints.getValue(it.asString)) } })
                })
            }
        })
    }
    // the next departures of a line at a stop point after the request's date, by direction
    route("GET", "InstantCore/v3/networks/(\\d+)/lines/([^/]+)/stopPoints/([^/]+)/nextDepartures") { request ->
        val lineDirections = directions[request.params[1]]?.asJsonArray
        val after = request.query["date"]?.let { LocalDateTime.parse(it) }
        // a stop area's id (around me) stands for its stop point on the line
        val stopPointId = request.params[2].takeIf { it in stopPoints } ?: lineDirections?.flatMap { it.asJsonObject["stopPoints"].asJsonArray.map { id -> id.asString } }
            ?.firstOrNull { stopPoints[it]?.asJsonObject?.get("stopAreaId")?.asString == request.params[2] }
        when {
            !network(request) || lineDirections == null || stopPointId == null -> notFound()
            after == null -> InstantServer.Response(400, null)
            else -> ok(JsonObject().apply {
                addProperty("lineId", request.params[1])
                addProperty("stopPointId", stopPointId)
                add("directions", JsonArray().apply {
                    lineDirections.map { it.asJsonObject }.forEach { direction ->
                        val departures = nextDepartures(direction, stopPointId, after, NEXT_DEPARTURES_COUNT)
                        if (departures.isNotEmpty()) add(JsonObject().apply {
                            addProperty("direction", direction["direction"].asString)
                            addProperty("display", direction["display"].asString)
                            add("schedules", JsonArray().apply {
                                departures.forEach { add(JsonObject().apply { addProperty("dateTime", it.toString()); addProperty("realTime", false) }) }
                            })
                        })
                    }
                })
            })
        }
    }
    route("GET", "InstantCore/v3/networks/(\\d+)/airports") { request ->
        if (!network(request)) notFound() else ok(schedules["airports"].asJsonArray)
    }
    // the flights of an airport (the network's first airport when none is asked), departures and arrivals in time order
    route("GET", "InstantCore/v3/networks/(\\d+)/flightSchedules") { request ->
        val airportId = request.query["airportId"] ?: schedules["airports"].asJsonArray.first().asJsonObject["id"].asString
        val flights = schedules["flights"].asJsonArray.map { it.asJsonObject }.filter { it["airportId"].asString == airportId }
            .sortedBy { it["dateTime"].asString }
        fun flightsOf(kind: String, time: String, place: String) = JsonArray().apply {
            flights.filter { it["kind"].asString == kind }.forEach { flight ->
                add(JsonObject().apply {
                    add("flight", JsonObject().apply { addProperty("id", flight["id"].asString) })
                    addProperty(time, flight["dateTime"].asString)
                    add(place, JsonObject().apply { addProperty("label", flight["place"].asString) })
                    add("company", JsonObject().apply { addProperty("name", flight["company"].asString) })
                    addProperty("boardingStatus", flight["boardingStatus"].asString)
                })
            }
        }
        if (!network(request) || schedules["airports"].asJsonArray.none { it.asJsonObject["id"].asString == airportId }) notFound()
        else ok(JsonObject().apply {
            add("departures", flightsOf("departure", "departureDateTime", "destination"))
            add("arrivals", flightsOf("arrival", "arrivalDateTime", "origin"))
        })
    }

    // each line's disruptions in force at the request's time and those to come; those over are left out
    fun lineDisruptions(lineIds: List<String>): JsonArray {
        val now = LocalDateTime.now()
        val disruptions = schedules["disruptions"].asJsonArray.map { it.asJsonObject }
        fun disruption(it: JsonObject) = JsonObject().apply {
            listOf("id", "title", "category", "criticity").forEach { key -> add(key, it[key]) }
            add("lines", JsonArray().apply {
                it["lineIds"].asJsonArray.forEach { id -> add(lines.first { line -> line.asJsonObject["id"].asString == id.asString }.asJsonObject.let { line ->
                    JsonObject().apply {
                        addProperty("id", line["id"].asString)
                        addProperty("sname", line["sName"].asString)
                        addProperty("lname", line["lName"].asString)
                        addProperty("color", line["color"].asString)
                        addProperty("mode", line["mode"].asString)
                    }
                }) }
            })
        }
        return JsonArray().apply {
            lineIds.forEach { lineId ->
                val ofLine = disruptions.filter { d -> d["lineIds"].asJsonArray.any { it.asString == lineId } }
                val current = ofLine.filter { !LocalDateTime.parse(it["begin"].asString).isAfter(now) && LocalDateTime.parse(it["end"].asString).isAfter(now) }
                val future = ofLine.filter { LocalDateTime.parse(it["begin"].asString).isAfter(now) }
                if (current.isNotEmpty() || future.isNotEmpty()) add(JsonObject().apply {
                    addProperty("lineId", lineId)
                    add("currentDisruptions", JsonArray().apply { current.forEach { add(disruption(it)) } })
                    add("futureDisruptions", JsonArray().apply { future.forEach { add(disruption(it)) } })
                })
            }
        }
    }
    // InstantCore v3: the lines asked for (comma separated) and the disruptions in force on them, with their messages
    route("GET", "InstantCore/v3/networks/(\\d+)/lines/disruptions") { request ->
        val lineIds = request.query["lineIds"].orEmpty().split(',').filter { it.isNotEmpty() }
        val now = LocalDateTime.now()
        val ofLines = lines.map { it.asJsonObject }.filter { it["id"].asString in lineIds }
        val inForce = schedules["disruptions"].asJsonArray.map { it.asJsonObject }.filter { d ->
            d["lineIds"].asJsonArray.any { it.asString in lineIds } &&
                !LocalDateTime.parse(d["begin"].asString).isAfter(now) && LocalDateTime.parse(d["end"].asString).isAfter(now)
        }
        if (!network(request)) notFound() else ok(JsonObject().apply {
            add("lines", JsonArray().apply { ofLines.forEach { add(it) } })
            add("disruptions", JsonArray().apply {
                inForce.forEach { d ->
                    val hit = lines.map { it.asJsonObject }.filter { line -> d["lineIds"].asJsonArray.any { it.asString == line["id"].asString } }
                    add(JsonObject().apply {
                        listOf("id", "title", "category", "criticity", "message", "url").forEach { key -> d[key]?.let { add(key, it) } }
                        addProperty("operatorId", hit.first()["operatorId"].asString)
                        listOf("issueDate", "updateDate", "startValidity").forEach { key -> addProperty(key, d["begin"].asString) }
                        add("lines", JsonArray().apply { hit.forEach { add(it) } })
                    })
                }
            })
        })
    }
    route("GET", "InstantCore/v3/networks/(\\d+)/disruptions/board") { request ->
        if (!network(request)) notFound() else ok(JsonObject().apply { add("lines", lineDisruptions(lines.map { it.asJsonObject["id"].asString })) })
    }
    route("GET", "InstantCore/v3/networks/(\\d+)/disruptions/lines") { request ->
        val lineIds = request.query["lineIds"].orEmpty().split('|').filter { it.isNotEmpty() }
        if (!network(request)) notFound() else ok(JsonObject().apply { add("disruptions", lineDisruptions(lineIds)) })
    }
}
