package com.calberio.stub

import com.calberio.stub.InstantServer.Response
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.util.UUID
import java.util.WeakHashMap

/** The accounts of InstantUser (stubs/data/user.json) as they change, and the e-mails that the server sent. */
class UserAccounts(dataDir: File) {
    val users: List<JsonObject> = JsonParser.parseString(File(dataDir, "user.json").readText()).asJsonObject["users"].asJsonArray.map { it.asJsonObject }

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
 * kas password grant), and the password reset of an account by its e-mail.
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
}
