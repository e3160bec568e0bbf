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

    class Request(
        val method: String,
        val path: String,
        val query: Map<String, String>,
        val params: List<String>,
        val body: String,
        val authorization: String?
    ) {
        /** The fields of a form-encoded body. */
        val form: Map<String, String> get() = decodeForm(body)
    }
    /** A JSON answer, or the [bytes] of a file of type [contentType]. */
    class Response(val status: Int, val json: JsonElement?, val bytes: ByteArray? = null, val contentType: String = "application/json")

    private val gson = Gson()
    private val routes = mutableListOf<Triple<String, Regex, (Request) -> Response>>()
    /** The paths answered without a token (files hosted beside the backend). */
    private val publicPaths = mutableListOf<Regex>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    /** The network data: the keys of network.json (network, lines, stopAreas, ...). */
    val data: JsonObject = JsonParser.parseString(File(dataDir, "network.json").readText()).asJsonObject

    /** The push token and sender of each signed-in user who sent one. */
    val pushTokens = mutableMapOf<String, Pair<String, String?>>()

    /** Every request received, "METHOD path", for the tests to read. */
    val received = mutableListOf<String>()

    /** The access tokens issued, with their refresh token (kas). */
    private val accessTokens = mutableSetOf<String>()
    private val refreshTokens = mutableMapOf<String, String?>()
    /** The user that each access token was issued to (kas password grant). */
    private val tokenUsers = mutableMapOf<String, String>()
    /** The user id of an account's (username, password), for the password grant: the user routes set it. */
    var accounts: (String, String) -> String? = { _, _ -> null }

    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        // kas (Keycloak) token endpoint: the app authenticates with its client id and secret
        route("POST", "kas/v1/token") { request ->
            val client = data["clients"].asJsonArray.map { it.asJsonObject }.firstOrNull {
                request.authorization == basic(it["id"].asString, it["secret"].asString)
            }
            when {
                client == null -> Response(401, null)
                request.form["grant_type"] == "client_credentials" -> ok(issueToken(withRefresh = false))
                request.form["grant_type"] == "password" ->
                    accounts(request.form["username"].orEmpty(), request.form["password"].orEmpty())
                        ?.let { ok(issueToken(withRefresh = true, user = it)) }
                        ?: Response(401, JsonObject().apply {
                            addProperty("error", "invalid_grant")
                            addProperty("error_description", "Invalid user credentials")
                        })
                request.form["grant_type"] == "refresh_token" && request.form["refresh_token"] in refreshTokens ->
                    ok(issueToken(withRefresh = true, user = refreshTokens.remove(request.form["refresh_token"]!!)))
                else -> Response(400, null)
            }
        }
        route("GET", "InstantCore/v1/networks/(\\d+)") { request ->
            val network = data["network"].asJsonObject
            if (network["id"].asInt == request.params[0].toInt()) ok(network) else notFound()
        }
        plansRoutes(dataDir)
        searchRoutes(dataDir)
        schedulesRoutes()
        homeRoutes(dataDir)
        // part: favourites (begin)
        favouritesRoutes()
        // part: favourites (end)
        // part: aroundme (begin)
        aroundMeRoutes(dataDir)
        // part: aroundme (end)
        // part: route (begin)
        routeRoutes(dataDir)
        // part: route (end)
        // part: user (begin)
        userRoutes(dataDir)
        // part: user (end)
        // part: rockethub (begin)
        rocketRoutes(dataDir)
        // part: rockethub (end)
        // part: lead (begin)
        startRoutes(dataDir)
        // part: lead (end)
        // part: search (begin)
        // part: search (end)
        // part: home (begin)
        mapLineRoutes(dataDir)
        // part: home (end)
        // part: details (begin)
        detailsRoutes(dataDir)
        // part: details (end)
        // part: roadmap (begin)
        nornetorRoutes()
        // part: roadmap (end)
        // part: schedules (begin)
        // part: schedules (end)
        // part: routesettings (begin)
        routeSettingsRoutes(dataDir)
        // part: routesettings (end)
        // part: roadalerts (begin)
        roadAlertsRoutes(dataDir)
        // part: roadalerts (end)
        server.createContext("/") { exchange -> handle(exchange) }
    }

    fun route(method: String, path: String, handler: (Request) -> Response) {
        routes += Triple(method, Regex(path), handler)
    }

    fun publicRoute(method: String, path: String, handler: (Request) -> Response) {
        publicPaths += Regex(path)
        route(method, path, handler)
    }

    fun ok(json: JsonElement) = Response(200, json)

    private fun issueToken(withRefresh: Boolean, user: String? = null): JsonObject = JsonObject().apply {
        val access = java.util.UUID.randomUUID().toString()
        synchronized(accessTokens) {
            accessTokens += access
            if (user != null) tokenUsers[access] = user
        }
        addProperty("access_token", access)
        addProperty("expires_in", 3600)
        if (withRefresh) addProperty("refresh_token", java.util.UUID.randomUUID().toString().also { refreshTokens[it] = user })
    }

    /** The id of the user whose token signed [request], if a user signed in. */
    fun userOf(request: Request): String? =
        synchronized(accessTokens) { request.authorization?.removePrefix("Bearer ")?.let { tokenUsers[it] } }

    /** Forgets the access tokens issued so far, as when they expire: the app must renew them. */
    fun expireAccessTokens() = synchronized(accessTokens) { accessTokens.clear() }

    /** InstantCore and InstantUser answer only requests signed with a token issued here. */
    private fun authorized(path: String, authorization: String?): Boolean =
        path.startsWith("kas/") || publicPaths.any { it.matches(path) } || synchronized(accessTokens) { authorization?.removePrefix("Bearer ") in accessTokens }
    fun notFound() = Response(404, null)

    fun start(): InstantServer = apply { server.start() }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        exchange.use {
            val path = exchange.requestURI.rawPath.trimStart('/')
            val query = decodeForm(exchange.requestURI.rawQuery.orEmpty())
            synchronized(received) { received += "${exchange.requestMethod} $path" }
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val authorization = exchange.requestHeaders.getFirst("Authorization")
            val match = routes.firstNotNullOfOrNull { (method, regex, handler) ->
                regex.matchEntire(path)?.takeIf { method == exchange.requestMethod }?.let { handler to it.groupValues.drop(1) }
            }
            val response = when {
                !authorized(path, authorization) -> Response(401, null)
                match == null -> notFound()
                else -> match.first(Request(exchange.requestMethod, path, query, match.second, body, authorization))
            }
            val bytes = response.bytes ?: response.json?.let { gson.toJson(it).toByteArray() } ?: ByteArray(0)
            exchange.responseHeaders.add("Content-Type", response.contentType)
            exchange.sendResponseHeaders(response.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
        }
    }
}

private fun decodeForm(encoded: String): Map<String, String> =
    encoded.split('&').filter { it.isNotEmpty() }.associate {
        val (key, value) = (it.split('=', limit = 2) + "").take(2)
        URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
    }

private fun basic(id: String, secret: String) = "Basic " + java.util.Base64.getEncoder().encodeToString("$id:$secret".toByteArray())
