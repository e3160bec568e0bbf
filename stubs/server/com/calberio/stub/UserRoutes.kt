package com.calberio.stub

import com.calberio.stub.InstantServer.Request
import com.calberio.stub.InstantServer.Response
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.util.UUID
import java.util.WeakHashMap

/** The accounts of InstantUser (stubs/data/user.json) as they change, and the e-mails that the server sent. */
class UserAccounts(dataDir: File) {
    private val data = JsonParser.parseString(File(dataDir, "user.json").readText()).asJsonObject
    val users: List<JsonObject> = data["users"].asJsonArray.map { it.asJsonObject }

    /** The ride-sharing ads, each of its driver's user id. */
    val ads: MutableList<JsonObject> = data["ads"].asJsonArray.map { it.asJsonObject }.toMutableList()

    /** The journeys of the users, each of its user's id. */
    val userJourneys: List<JsonObject> = data["userjourneys"].asJsonArray.map { it.asJsonObject }

    /** The communities; a closed one is joined with a code sent to an address of its domain (membershipRule). */
    val communities: List<JsonObject> = data["communities"].asJsonArray.map { it.asJsonObject }

    /** The codes of the communities sent by e-mail: "e-mail address community id" to code. */
    val communityCodes = mutableMapOf<String, String>()

    /** The password reset tokens sent by e-mail: e-mail address to token. */
    val resetTokens = mutableMapOf<String, String>()

    fun byEmail(email: String) = users.firstOrNull { it["email"].asString.equals(email, ignoreCase = true) }
    fun byId(id: String?) = users.firstOrNull { it["id"].asString == id }
}

private val userAccountsOf = WeakHashMap<InstantServer, UserAccounts>()

/** The accounts of this server's InstantUser. */
val InstantServer.userAccounts: UserAccounts get() = userAccountsOf.getValue(this)

/**
 * InstantUser v1: the signed-in user's profile and identity document (only with a token issued to the user by the
 * kas password grant), the user's journeys and communities (joined openly or with the code sent to an address of the
 * community's domain), the ride-sharing ads that the user offers as a driver, and the password reset of an account
 * by its e-mail.
 */
fun InstantServer.userRoutes(dataDir: File) {
    val users = UserAccounts(dataDir).also { userAccountsOf[this] = it }
    this.accounts = { username, password ->
        users.byEmail(username)?.takeIf { it["password"].asString == password }?.get("id")?.asString
    }

    fun error(status: Int, message: String) = Response(status, JsonObject().apply { addProperty("message", message) })

    route("GET", "InstantUser/v1/users/me") { request ->
        val user = users.byId(userOf(request)) ?: return@route error(401, "No user signed in")
        ok(user.deepCopy().apply { remove("password"); remove("documentStatus") })
    }

    route("GET", "InstantUser/v1/users/me/documents") { request ->
        val user = users.byId(userOf(request)) ?: return@route error(401, "No user signed in")
        ok(JsonObject().apply { add("status", user["documentStatus"]) })
    }

    // a document received waits for its check
    route("POST", "InstantUser/v1/users/me/documents") { request ->
        val user = users.byId(userOf(request)) ?: return@route error(401, "No user signed in")
        if (!request.body.contains("filename=")) return@route error(400, "No document")
        user.addProperty("documentStatus", "Pending")
        Response(204, null)
    }

    route("POST", "InstantUser/v1/users/([^/]+)/password/reset") { request ->
        val user = users.byEmail(java.net.URLDecoder.decode(request.params[0], "UTF-8")) ?: return@route error(404, "No account uses this e-mail address")
        users.resetTokens[user["email"].asString] = UUID.randomUUID().toString()
        Response(204, null)
    }

    route("PUT", "InstantUser/v1/users/([^/]+)/password") { request ->
        val user = users.byEmail(java.net.URLDecoder.decode(request.params[0], "UTF-8")) ?: return@route error(404, "No account uses this e-mail address")
        val reset = JsonParser.parseString(request.body).asJsonObject
        val email = user["email"].asString
        if (users.resetTokens[email] != reset["token"]?.asString) return@route error(400, "This link to reset the password has expired")
        if (reset["password"].asString.length < 8) return@route error(400, "The password must have at least 8 characters")
        users.resetTokens -= email
        user.addProperty("password", reset["password"].asString)
        Response(204, null)
    }

    fun adOf(request: Request): JsonObject? {
        val user = userOf(request) ?: return null
        return users.ads.firstOrNull { it["id"].asString == request.params[0] && it["driver"].asString == user }
    }

    fun adJson(ad: JsonObject) = ad.deepCopy().apply { remove("driver") }

    route("GET", "InstantUser/v1/users/me/ridesharing/ads") { request ->
        val user = users.byId(userOf(request)) ?: return@route error(401, "No user signed in")
        ok(JsonObject().apply {
            add("ads", com.google.gson.JsonArray().apply {
                users.ads.filter { it["driver"].asString == user["id"].asString }.forEach { add(adJson(it)) }
            })
        })
    }

    route("GET", "InstantUser/v1/users/me/userjourneys") { request ->
        val user = userOf(request) ?: return@route error(401, "No user signed in")
        ok(JsonObject().apply {
            add("userjourneys", com.google.gson.JsonArray().apply {
                users.userJourneys.filter { it["user"].asString == user }.forEach { add(it.deepCopy().apply { remove("user") }) }
            })
        })
    }

    route("GET", "InstantUser/v1/communities") { _ -> ok(com.google.gson.JsonArray().apply { users.communities.forEach { add(it) } }) }

    fun communityOf(id: String) = users.communities.firstOrNull { it["id"].asString == id }

    route("POST", "InstantUser/v1/communities/([^/]+)/code") { request ->
        val community = communityOf(request.params[0]) ?: return@route error(404, "No such community")
        val email = JsonParser.parseString(request.body).asJsonObject["email"]?.asString.orEmpty()
        if (!email.contains('@')) return@route error(400, "Not an e-mail address")
        if (!email.endsWith("@" + community["membershipRule"].asString)) return@route error(403, "Not an address of the community")
        users.communityCodes["$email ${community["id"].asString}"] = (100000..999999).random().toString()
        Response(204, null)
    }

    route("PUT", "InstantUser/v1/users/me/communities/([^/]+)") { request ->
        val user = users.byId(userOf(request)) ?: return@route error(401, "No user signed in")
        val community = communityOf(request.params[0]) ?: return@route error(404, "No such community")
        val join = JsonParser.parseString(request.body).asJsonObject
        val key = "${join["email"]?.asString} ${community["id"].asString}"
        if (!community["isOpen"].asBoolean && (join["code"]?.asString ?: "") != users.communityCodes[key]) return@route error(400, "Wrong code")
        users.communityCodes -= key
        user.addProperty("community", community["id"].asString)
        Response(204, null)
    }

    route("DELETE", "InstantUser/v1/users/([^/]+)/communities/([^/]+)") { request ->
        val user = users.byId(userOf(request))?.takeIf { it["email"].asString == java.net.URLDecoder.decode(request.params[0], "UTF-8") }
            ?: return@route error(401, "Not the signed-in user")
        if (user["community"]?.asString != request.params[1]) return@route error(404, "Not a community of yours")
        user.remove("community")
        Response(204, null)
    }

    route("PUT", "InstantUser/v1/ridesharing/ads/([^/]+)/disable") { request ->
        val ad = adOf(request) ?: return@route error(404, "No such ad of yours")
        ad.addProperty("enabled", false)
        ok(JsonObject().apply { add("ad", adJson(ad)) })
    }

    // a step is added before the arrival, at a time between its neighbours'
    route("POST", "InstantUser/v1/ridesharing/ads/([^/]+)/steps") { request ->
        val ad = adOf(request) ?: return@route error(404, "No such ad of yours")
        val step = JsonParser.parseString(request.body).asJsonObject
        val steps = ad["steps"].asJsonArray
        val times = steps.map { it.asJsonObject["time"].asString }
        if (step["time"].asString !in times.first()..times.last()) return@route error(400, "The step must be between the departure and the arrival")
        val index = times.indexOfFirst { it > step["time"].asString }
        val reordered = com.google.gson.JsonArray().apply { steps.forEachIndexed { i, s -> if (i == index) add(step); add(s) } }
        ad.add("steps", reordered)
        ok(JsonObject().apply { add("ad", adJson(ad)) })
    }

    route("DELETE", "InstantUser/v1/ridesharing/ads/([^/]+)") { request ->
        val ad = adOf(request) ?: return@route error(404, "No such ad of yours")
        users.ads.remove(ad)
        Response(204, null)
    }
}
