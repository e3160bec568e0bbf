/*
 * Adds three routes to the server: a list of one network's plan groups that needs a token, public
 * downloads of each plan's file, rebuilt on every request as a PDF or PNG from its size and
 * colours, and public WMS images drawn from a layer's road polylines.
 */
package com.calberio.stub

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.awt.BasicStroke
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Locale
import javax.imageio.ImageIO

/**
 * The network plans (stubs/data/plans.json): their list by source (InstantCore v3), their files (PDF or PNG, drawn
 * from the plan's size and line colours, one band a line), and the GeoServer WMS images of the thematic layers.
 */
fun InstantServer.plansRoutes(dataDir: File) {
    val plansData = JsonParser.parseString(File(dataDir, "plans.json").readText()).asJsonObject
    val groups = plansData["plans"].asJsonArray.map { it.asJsonObject }
    val files = groups.flatMap { group -> group["plans"].asJsonArray.map { it.asJsonObject } }.associateBy { it["file"].asString }

    route("GET", "InstantCore/v3/networks/(\\d+)/maps") { request ->
        val networkId = request.params[0].toInt()
        if (data["network"].asJsonObject["id"].asInt != networkId) return@route notFound()
        ok(JsonArray().apply {
            groups.filter { it["networkId"].asInt == networkId }.forEach { group ->
                add(JsonObject().apply {
                    addProperty("source", group["source"].asString)
                    group["code"]?.let { add("code", it) }
                    add("plans", JsonArray().apply {
                        group["plans"].asJsonArray.map { it.asJsonObject }.forEach { plan ->
                            add(JsonObject().apply {
                                addProperty("url", url + "plans/files/" + plan["file"].asString)
                                addProperty("name", plan["name"].asString)
                                addProperty("lastModifiedAt", plan["lastModifiedAt"].asLong)
                                addProperty("size", planFile(plan).size)
                            })
                        }
                    })
                })
            }
        })
    }

    publicRoute("GET", "plans/files/([^/]+)") { request ->
        val plan = files[request.params[0]] ?: return@publicRoute notFound()
        InstantServer.Response(200, null, planFile(plan), if (request.params[0].endsWith(".pdf")) "application/pdf" else "image/png")
    }

    // WMS GetMap: the roads of the layer inside BBOX (lon/lat, EPSG:4326), drawn on a transparent WIDTH x HEIGHT image
    publicRoute("GET", "geoserver/wms") { request ->
        val layer = plansData["layers"].asJsonArray.map { it.asJsonObject }
            .firstOrNull { it["name"].asString == request.query["LAYERS"] } ?: return@publicRoute notFound()
        val (west, south, east, north) = request.query["BBOX"]?.split(',')?.mapNotNull { it.toDoubleOrNull() }
            ?.takeIf { it.size == 4 } ?: return@publicRoute InstantServer.Response(400, null)
        val width = request.query["WIDTH"]?.toIntOrNull() ?: return@publicRoute InstantServer.Response(400, null)
        val height = request.query["HEIGHT"]?.toIntOrNull() ?: return@publicRoute InstantServer.Response(400, null)
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB)
        image.createGraphics().apply {
            stroke = BasicStroke(4f)
            layer["roads"].asJsonArray.map { it.asJsonObject }.forEach { road ->
                color = Color.decode(road["color"].asString)
                val points = road["points"].asJsonArray.map { it.asJsonArray }.map { point ->
                    val (lat, lon) = point[0].asDouble to point[1].asDouble
                    ((lon - west) / (east - west) * width).toInt() to ((north - lat) / (north - south) * height).toInt()
                }
                points.zipWithNext { (x1, y1), (x2, y2) -> drawLine(x1, y1, x2, y2) }
            }
            dispose()
        }
        // This is always a PNG, unlike GeoServer, which picks the image type from the FORMAT
        // parameter; this stub reads only LAYERS, BBOX, WIDTH and HEIGHT and ignores FORMAT,
        // REQUEST, VERSION and the CRS parameter.
        InstantServer.Response(200, null, png(image), "image/png")
    }
}

/** The file of a plan: a one-page PDF or a PNG of its size, with a band of each of its colours. */
private fun planFile(plan: JsonObject): ByteArray {
    val width = plan["width"].asInt
    val height = plan["height"].asInt
    val colors = plan["colors"].asJsonArray.map { Color.decode(it.asString) }
    val band = height.toDouble() / (2 * colors.size + 1)
    return if (plan["file"].asString.endsWith(".pdf")) {
        // PDF coordinates start at the bottom left
        val content = colors.mapIndexed { index, color ->
            String.format(
                Locale.US, "%.3f %.3f %.3f rg %.2f %.2f %.2f %.2f re f",
                color.red / 255.0, color.green / 255.0, color.blue / 255.0,
                band, height - (2 * index + 2) * band, width - 2 * band, band
            )
        }.joinToString("\n")
        pdf(width, height, content)
    } else {
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply {
            color = Color.WHITE
            fillRect(0, 0, width, height)
            colors.forEachIndexed { index, bandColor ->
                color = bandColor
                fillRect(band.toInt(), ((2 * index + 1) * band).toInt(), (width - 2 * band).toInt(), band.toInt())
            }
            dispose()
        }
        png(image)
    }
}

private fun pdf(width: Int, height: Int, content: String): ByteArray {
    val objects = listOf(
        "<< /Type /Catalog /Pages 2 0 R >>",
        "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
        "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 $width $height] /Contents 4 0 R >>",
        "<< /Length ${content.length} >>\nstream\n$content\nendstream"
    )
    val out = StringBuilder("%PDF-1.4\n")
    val offsets = objects.mapIndexed { index, body ->
        out.length.also { out.append("${index + 1} 0 obj\n$body\nendobj\n") }
    }
    val xref = out.length
    out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
    offsets.forEach { out.append(String.format(Locale.US, "%010d 00000 n \n", it)) }
    out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
    return out.toString().toByteArray(Charsets.ISO_8859_1)
}

private fun png(image: BufferedImage): ByteArray =
    ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
