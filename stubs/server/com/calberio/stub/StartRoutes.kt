package com.calberio.stub

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File

/**
 * What the app asks at its start: the launch news of a network (stubs/data/launch.json, InstantCore v1), those not over
 * yet, their pictures hosted beside the backend; and the push tokens of the signed-in users (InstantCore v3), kept in
 * [InstantServer.pushTokens]; the data check (InstantCore v3): each place and line that the app keeps, as the network
 * (stubs/data/search.json's places, schedules.json's lines) has it now, or to delete when the network has it no more.
 */
fun InstantServer.startRoutes(dataDir: File) {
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

    route("POST", "InstantCore/v3/networks/(\\d+)/users/fcmTokens") { request ->
        val user = userOf(request) ?: return@route InstantServer.Response(401, null)
        val body = JsonParser.parseString(request.body).asJsonObject
        synchronized(pushTokens) { pushTokens[user] = body["token"].asString to body["senderId"]?.takeUnless { it.isJsonNull }?.asString }
        InstantServer.Response(204, null)
    }

    val search = JsonParser.parseString(File(dataDir, "search.json").readText()).asJsonObject
    val places = listOf("stopAreas", "addresses", "pointsOfInterest").flatMap { key -> search[key].asJsonArray.map { it.asJsonObject } }
        .associateBy { it["id"].asString }
    val lines = JsonParser.parseString(File(dataDir, "schedules.json").readText()).asJsonObject["lines"].asJsonArray
        .map { it.asJsonObject["id"].asString }.toSet()

    route("POST", "InstantCore/v3/networks/(\\d+)/checkData") { request ->
        val body = JsonParser.parseString(request.body).asJsonObject
        ok(JsonObject().apply {
            add("places", JsonArray().apply {
                body["places"].asJsonArray.map { it.asJsonObject["id"].asString }.forEach { id ->
                    add(JsonObject().apply {
                        addProperty("id", id)
                        val place = places[id]
                        if (place == null) addProperty("toDelete", true)
                        else listOf("name", "city", "lat", "lon").forEach { add(it, place[it]) }
                    })
                }
            })
            add("lines", JsonArray().apply {
                body["lines"].asJsonArray.map { it.asJsonObject["id"].asString }.forEach { id ->
                    add(JsonObject().apply { addProperty("id", id); addProperty("toDelete", id !in lines) })
                }
            })
        })
    }
}
