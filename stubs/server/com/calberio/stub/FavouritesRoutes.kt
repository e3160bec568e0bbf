package com.calberio.stub

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File

/**
 * The favourites of the accounts (InstantCore v3 users/favorites): what the app puts at a sync, kept per signed-in
 * user (the token that signs the request) and network; a favourite line of a line that the network lacks
 * (stubs/data/schedules.json) is not kept, nor a favourite without an id.
 */
fun InstantServer.favouritesRoutes() {
    val networkLines by lazy {
        JsonParser.parseString(File("stubs/data/schedules.json").readText()).asJsonObject["lines"].asJsonArray
            .map { it.asJsonObject["id"].asString }.toSet()
    }
    val accounts = mutableMapOf<String, JsonObject>()
    fun network(request: InstantServer.Request) = request.params[0].toInt() == data["network"].asJsonObject["id"].asInt
    fun key(request: InstantServer.Request) = "${request.authorization}|${request.params[0]}"
    fun empty() = JsonObject().apply { add("places", JsonArray()); add("lines", JsonArray()) }

    route("GET", "InstantCore/v3/networks/(\\d+)/users/favorites") { request ->
        if (!network(request)) notFound() else ok(synchronized(accounts) { accounts[key(request)] ?: empty() })
    }
    route("PUT", "InstantCore/v3/networks/(\\d+)/users/favorites") { request ->
        if (!network(request)) return@route notFound()
        val body = JsonParser.parseString(request.body).asJsonObject
        val kept = JsonObject().apply {
            add("places", JsonArray().apply {
                body["places"].asJsonArray.filter { it.asJsonObject.has("id") }.forEach(::add)
            })
            add("lines", JsonArray().apply {
                body["lines"].asJsonArray.filter { line ->
                    line.asJsonObject["favoriteId"]?.asString in networkLines
                }.forEach(::add)
            })
        }
        synchronized(accounts) { accounts[key(request)] = kept }
        ok(kept)
    }
}
