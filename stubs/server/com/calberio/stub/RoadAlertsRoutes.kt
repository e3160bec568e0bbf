package com.calberio.stub

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File

/**
 * Road traffic alerts (InstantCore v3 trafficInfos/subscriptions): the places that each user of
 * stubs/data/roadalerts.json follows, only to the user whose token signs the request; a subscription's alerts are
 * turned on or off as the app asks, and kept so.
 */
fun InstantServer.roadAlertsRoutes(dataDir: File) {
    val subscriptions = JsonParser.parseString(File(dataDir, "roadalerts.json").readText()).asJsonObject["subscriptions"]
        .asJsonArray.map { it.asJsonObject }
    fun network(request: InstantServer.Request) = request.params[0].toInt() == data["network"].asJsonObject["id"].asInt
    fun answer(subscription: JsonObject) = subscription.deepCopy().apply { remove("user") }

    route("GET", "InstantCore/v3/networks/(\\d+)/trafficInfos/subscriptions") { request ->
        val user = userOf(request) ?: return@route InstantServer.Response(401, null)
        if (!network(request)) return@route notFound()
        ok(JsonArray().apply {
            synchronized(subscriptions) { subscriptions.filter { it["user"].asString == user }.forEach { add(answer(it)) } }
        })
    }
    route("PUT", "InstantCore/v3/networks/(\\d+)/trafficInfos/subscriptions/([^/]+)") { request ->
        val user = userOf(request) ?: return@route InstantServer.Response(401, null)
        val subscription = subscriptions.firstOrNull { it["user"].asString == user && it["id"].asString == request.params[1] }
        if (!network(request) || subscription == null) return@route notFound()
        val enabled = JsonParser.parseString(request.body).asJsonObject["enabled"]?.asBoolean
            ?: return@route InstantServer.Response(400, null)
        ok(synchronized(subscriptions) { subscription.addProperty("enabled", enabled); answer(subscription) })
    }
}
