package com.calberio.stub

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File

/**
 * The layouts of a network (InstantCore v3) with the rocket hub's section (stubs/data/rocket.json): its sections of
 * cards, each card a service, its provider and its actions.
 */
fun InstantServer.rocketRoutes(dataDir: File) {
    val rocket = JsonParser.parseString(File(dataDir, "rocket.json").readText()).asJsonObject

    route("GET", "InstantCore/v3/networks/(\\d+)/layouts") { request ->
        if (rocket["networkId"].asInt != request.params[0].toInt()) return@route notFound()
        ok(JsonObject().apply {
            add("lastUpdate", rocket["lastUpdate"])
            add("rocket", JsonObject().apply {
                add("lastUpdate", rocket["lastUpdate"])
                add("sections", rocket["sections"])
            })
        })
    }
}
