package com.calberio.stub

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

/**
 * Stand-in for the maker's backend (InstantCore, InstantUser, kas), which cannot be had here: an HTTP server on
 * 127.0.0.1 that answers the app's requests from the made-up network of stubs/data. Started by the tests and the
 * start command on a free port; the app is pointed at [url] through its server-address preference.
 */
class InstantServer(dataDir: File = File("stubs/data")) {

    class Request(val method: String, val path: String, val query: Map<String, String>, val params: List<String>, val body: String)
    class Response(val status: Int, val json: JsonElement?)

    private val gson = Gson()
    private val routes = mutableListOf<Triple<String, Regex, (Request) -> Response>>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    /** The network data: the keys of network.json (network, lines, stopAreas, ...). */
    val data: JsonObject = JsonParser.parseString(File(dataDir, "network.json").readText()).asJsonObject

    /** Every request received, "METHOD path", for the tests to read. */
    val received = mutableListOf<String>()

    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        route("GET", "InstantCore/v1/networks/(\\d+)") { request ->
            val network = data["network"].asJsonObject
            if (network["id"].asInt == request.params[0].toInt()) ok(network) else notFound()
        }
        server.createContext("/") { exchange -> handle(exchange) }
    }

    fun route(method: String, path: String, handler: (Request) -> Response) {
        routes += Triple(method, Regex(path), handler)
    }

    fun ok(json: JsonElement) = Response(200, json)
    fun notFound() = Response(404, null)

    fun start(): InstantServer = apply { server.start() }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        exchange.use {
            val path = exchange.requestURI.rawPath.trimStart('/')
            val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
                val (key, value) = (it.split('=', limit = 2) + "").take(2)
                URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
            }
            synchronized(received) { received += "${exchange.requestMethod} $path" }
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val match = routes.firstNotNullOfOrNull { (method, regex, handler) ->
                regex.matchEntire(path)?.takeIf { method == exchange.requestMethod }?.let { handler to it.groupValues.drop(1) }
            }
            val response = match?.let { (handler, params) -> handler(Request(exchange.requestMethod, path, query, params, body)) } ?: notFound()
            val bytes = response.json?.let { gson.toJson(it).toByteArray() } ?: ByteArray(0)
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(response.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
        }
    }
}
