package com.calberio.stub

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.awt.Color
import java.awt.RenderingHints
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO

/**
 * The logos of the rocket hub's providers (stubs/data/rocket.json `logos`: each provider's colour): a small PNG, a disc of
 * the provider's colour. The layouts give each card's providers the URL of their logo here ([rocketSections]).
 */
fun InstantServer.rocketRoutes(dataDir: File) {
    val logos = JsonParser.parseString(File(dataDir, "rocket.json").readText()).asJsonObject["logos"].asJsonObject

    publicRoute("GET", "rocket/logos/([^/]+)\\.png") { request ->
        val color = logos[request.params[0]]?.asString ?: return@publicRoute notFound()
        val image = BufferedImage(LOGO_SIZE, LOGO_SIZE, BufferedImage.TYPE_INT_ARGB)
        image.createGraphics().apply {
            setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
            this.color = Color.decode(color)
            fillOval(0, 0, LOGO_SIZE, LOGO_SIZE)
            dispose()
        }
        InstantServer.Response(200, null, ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray(), "image/png")
    }
}

/** The sections of [rocket], each provider (a card's own and its actions') with the URL of its logo when [rocket] has one. */
fun InstantServer.rocketSections(rocket: JsonObject): JsonArray = rocket["sections"].asJsonArray.deepCopy().apply {
    val logos = rocket["logos"].asJsonObject
    val cards = map { it.asJsonObject }.flatMap { section -> section["cards"]?.asJsonArray?.toList() ?: listOfNotNull(section["card"]) }
    val providers = cards.map { it.asJsonObject }.flatMap { card ->
        listOfNotNull(card["provider"]) + card["actions"].asJsonArray.flatMap { it.asJsonObject["providers"]?.asJsonArray?.toList().orEmpty() }
    }
    providers.map { it.asJsonObject }.filter { logos.has(it["id"].asString) }.forEach { it.addProperty("logo", "${url}rocket/logos/${it["id"].asString}.png") }
}

private const val LOGO_SIZE = 48
