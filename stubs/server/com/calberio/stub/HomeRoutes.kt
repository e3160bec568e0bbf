package com.calberio.stub

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File

/**
 * The home of a network (stubs/data/home.json): its layouts (InstantCore v3) with the home's widgets, the app's shortcuts and the rocket
 * hub's section (stubs/data/rocket.json: its sections of cards, each a service, its provider and its actions), and its
 * banners (InstantCore v1).
 */
fun InstantServer.homeRoutes(dataDir: File) {
    val homeData = JsonParser.parseString(File(dataDir, "home.json").readText()).asJsonObject
    val rocket = JsonParser.parseString(File(dataDir, "rocket.json").readText()).asJsonObject

    route("GET", "InstantCore/v3/networks/(\\d+)/layouts") { request ->
        val layout = homeData["layouts"].asJsonArray.map { it.asJsonObject }
            .firstOrNull { it["networkId"].asInt == request.params[0].toInt() } ?: return@route notFound()
        ok(JsonObject().apply {
            add("homeWidgets", layout["homeWidgets"])
            add("lastUpdate", layout["lastUpdate"])
            add("appShortcuts", layout["appShortcuts"])
            if (rocket["networkId"] == layout["networkId"]) add("rocket", JsonObject().apply {
                add("lastUpdate", rocket["lastUpdate"])
                add("sections", rocketSections(rocket))
            })
        })
    }

    route("GET", "InstantCore/v1/networks/(\\d+)/banners") { request ->
        val networkId = request.params[0].toInt()
        if (data["network"].asJsonObject["id"].asInt != networkId) return@route notFound()
        ok(JsonArray().apply {
            homeData["banners"].asJsonArray.map { it.asJsonObject }.filter { it["networkId"].asInt == networkId }.forEach { banner ->
                add(banner.deepCopy().apply { remove("networkId") })
            }
        })
    }
}
