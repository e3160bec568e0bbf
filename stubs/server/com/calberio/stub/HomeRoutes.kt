package com.calberio.stub

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File

/** The home of a network (stubs/data/home.json): its layout's widgets (InstantCore v3) and its banners (InstantCore v1). */
fun InstantServer.homeRoutes(dataDir: File) {
    val homeData = JsonParser.parseString(File(dataDir, "home.json").readText()).asJsonObject

    route("GET", "InstantCore/v3/networks/(\\d+)/layouts") { request ->
        val layout = homeData["layouts"].asJsonArray.map { it.asJsonObject }
            .firstOrNull { it["networkId"].asInt == request.params[0].toInt() } ?: return@route notFound()
        ok(JsonObject().apply {
            add("homeWidgets", layout["homeWidgets"])
            add("lastUpdate", layout["lastUpdate"])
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
