package com.calberio.stub

import com.google.gson.JsonArray
import com.google.gson.JsonParser
import java.io.File

/**
 * The launch news of a network (stubs/data/launch.json, InstantCore v1): those not over yet, their pictures hosted
 * beside the backend.
 */
fun InstantServer.launchRoutes(dataDir: File) {
    val launch = JsonParser.parseString(File(dataDir, "launch.json").readText()).asJsonObject

    route("GET", "InstantCore/v1/networks/(\\d+)/launchNews") { request ->
        val now = java.time.LocalDateTime.now().toString()
        ok(JsonArray().apply {
            launch["launchNews"].asJsonArray.map { it.asJsonObject }
                .filter { it["networkId"].asInt == request.params[0].toInt() && it["endDate"].asString > now }
                .forEach { news ->
                    add(news.deepCopy().apply {
                        remove("networkId")
                        addProperty("picture", url + news["picture"].asString)
                    })
                }
        })
    }
}
