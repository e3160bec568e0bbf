package com.calberio.stub

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File

/**
 * The journey options of InstantCore v3 (the sections of the journey settings): the network's modes (network.json),
 * those of route.json's public transport tab in the first section and the others in the second (labels in
 * routesettings.json), each mode with the operators that run it.
 */
fun InstantServer.routeSettingsRoutes(dataDir: File) {
    val labels = JsonParser.parseString(File(dataDir, "routesettings.json").readText()).asJsonObject["sectionLabels"].asJsonObject
    val route = JsonParser.parseString(File(dataDir, "route.json").readText()).asJsonObject
    val network = data["network"].asJsonObject
    val publicTransport = route["tabs"].asJsonObject["TRANSPORT"].asJsonObject["modes"].asJsonArray.map { it.asString }.toSet()

    route("GET", "InstantCore/v3/networks/(\\d+)/journeys/options") { request ->
        if (request.params[0].toInt() != network["id"].asInt) return@route notFound()
        val modes = network["modes"].asJsonArray.map { it.asString }
        fun section(label: String, sectionModes: List<String>) = JsonObject().apply {
            addProperty("sectionLabel", label)
            add("sections", JsonArray().apply {
                sectionModes.forEach { mode ->
                    add(JsonObject().apply {
                        addProperty("displayMode", mode)
                        add("modes", JsonArray().apply { add(mode) })
                        add("operators", JsonArray().apply {
                            network["operators"].asJsonArray.map { it.asJsonObject }.filter { it["mode"].asString == mode }.forEach { add(it["id"].asString) }
                        })
                    })
                }
            })
        }
        val (transport, others) = modes.partition { it in publicTransport }
        ok(JsonArray().apply {
            if (transport.isNotEmpty()) add(section(labels["publicTransport"].asString, transport))
            if (others.isNotEmpty()) add(section(labels["otherModes"].asString, others))
        })
    }
}
