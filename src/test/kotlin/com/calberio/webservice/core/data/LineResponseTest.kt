/*
 * Calls the mappers from line, disruption and clustered stop point responses directly, under a
 * plain Application. The helpers line and disruption fill the required fields with fixed values,
 * so each test changes only the fields it checks. The tests cover defaults for omitted fields and
 * lines or disruptions dropped for a null id or an unknown mode. They also cover how a
 * disruption's category and criticity reach its lines, which message field wins, and how a cluster
 * takes its identity and actions from its first mappable stop.
 */
package com.calberio.webservice.core.data

import android.app.Application
import com.calberio.model.core.data.transport.Code
import com.calberio.model.core.data.transport.DisruptionLinkId
import com.calberio.model.core.data.transport.Modes
import com.calberio.webservice.actions.data.ActionResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.calberio.model.core.data.transport.DisruptionGroup as Group

/** The line, disruption and clustered stop point mappers alone: a plain Application, not the app's start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LineResponseTest {

    /**
     * The id and mode are nullable so tests can build lines that the mapper must drop.
     */
    private fun line(id: String? = "L1", mode: String? = "TRAM", disruptions: DisruptionListInfoResponse? = null) =
        LineResponse(id = id, operatorId = "OP", sName = "1", mode = mode, disruptions = disruptions)

    /**
     * Each string in messages is wrapped in a Message. Null leaves the field absent.
     */
    private fun disruption(id: String? = "D1", lines: List<LineResponse> = emptyList(), message: String? = null, messages: List<String>? = null) =
        DisruptionResponse(
            id = id, operatorId = "OP", category = "WORKS", criticity = "HIGH", title = "Works", issueDate = "2024-01-01",
            updateDate = "2024-01-02", startValidity = "2024-01-03", lines = lines, message = message,
            messages = messages?.map { DisruptionResponse.Message(it) }
        )

    @Test
    fun lineDefaultsModeCodesAndCommercialModeIcon() {
        val line = LineResponse(
            id = "L1", operatorId = "OP", sName = "1", mode = "TRAM", commercialMode = CommercialModeResponse("Tramway:Éclair"),
            codes = listOf(CodeResponse("GTFS", "T1"), CodeResponse(null, "x"), CodeResponse("EXT", null))
        ).toLine()
        // The server name TRAM maps to Modes.TRAMWAY.
        assertEquals(Modes.TRAMWAY, line.mode)
        // With no color or Twitter flag sent, the line gets black and false.
        assertEquals("#000000" to false, line.color to line.hasTwitter)
        // A code with a null type or a null value is dropped, so one of the three remains.
        assertEquals(listOf(Code("GTFS", "T1")), line.codes)
        // The commercial mode name is lower-cased, its accent removed and the colon turned into an
        // underscore: Tramway:Éclair becomes tramway_eclair.
        assertEquals("tramway_eclair", line.commercialModeIconName)
        // the enum name stands for the server name too; sent values are kept
        val sent = LineResponse(id = "L", operatorId = "O", sName = "2", mode = "TRAMWAY", color = "#123456", hasTwitter = true).toLine()
        assertEquals(Triple(Modes.TRAMWAY, "#123456", true), Triple(sent.mode, sent.color, sent.hasTwitter))
    }

    @Test
    fun linesAndDisruptionsThatCannotBeMappedAreSkipped() {
        val info = LinesResponse(
            lines = listOf(line(), line(id = null), line(id = "L3", mode = "HOVERCRAFT")),
            disruptions = listOf(disruption(), disruption(id = null))
        ).toLine()
        // The null id and the unknown HOVERCRAFT mode each drop one line, leaving only L1.
        assertEquals(listOf("L1"), info.lines.map { it.id })
        // The disruption with a null id is dropped in the same way.
        assertEquals(listOf("D1"), info.disruptions.map { it.id })
    }

    @Test
    fun disruptionLinesInheritItsCategoryAndMessagesComeFromEitherField() {
        val mapped = disruption(
            lines = listOf(line(id = "A"), line(id = "B", disruptions = DisruptionListInfoResponse("INFO", "LOW")), line(id = null)),
            message = "Single", messages = listOf("ignored")
        ).toDisruption()
        // Line A has no recap of its own and takes WORKS and HIGH from the disruption. Line B
        // keeps its own INFO and LOW. The null-id line is dropped, so two recaps remain.
        assertEquals(listOf("WORKS" to "HIGH", "INFO" to "LOW"), mapped.lines.map { it.recap!!.category to it.recap!!.criticity })
        // When both fields are sent, the single message wins and the list is ignored.
        assertEquals(listOf("Single"), mapped.messages)
        assertEquals(listOf("a", "b"), disruption(messages = listOf("a", "b")).toDisruption().messages)
        // With neither field sent, messages is an empty list rather than null.
        assertEquals(emptyList<String>(), disruption().toDisruption().messages)
    }

    @Test
    fun disruptionRecapDropsLinksWithoutIdAndGroupsWithoutLabel() {
        val recap = DisruptionListInfoResponse(
            currents = listOf(DisruptionLink("c1"), DisruptionLink(null)),
            futures = listOf(DisruptionLink(null), DisruptionLink("f1")),
            groupedFutures = listOf(DisruptionGroup("Next week", listOf(DisruptionLink("g1"), DisruptionLink(null))), DisruptionGroup(null))
        ).toDisruption()
        // Links with a null id are dropped from the current and future lists alike.
        assertEquals(listOf(DisruptionLinkId("c1")), recap.currents)
        assertEquals(listOf(DisruptionLinkId("f1")), recap.futures)
        // The same applies inside a group, and a group with a null label is dropped whole.
        assertEquals(listOf(Group("Next week", listOf(DisruptionLinkId("g1")))), recap.groupedFutures)
    }

    @Test
    fun clusteredStopPointTakesItsFirstStopAndFallsBackOnItsActions() {
        val web = ActionResponse(actionType = "WebViewDisplayAction", elementType = "PRIMARY_ACTION", labelKey = "OPEN_WEBSITE", uri = "https://x")
        val stop = StopPointResponse(id = "SP1", lat = 45.0, lon = -73.0, name = "Gare", actions = listOf(web))
        val cluster = ClusteredLineStopPointResponse(
            lat = 45.1, lon = -73.1,
            lineStopPoints = listOf(
                LineStopPointResponse(line("L1", mode = "METRO"), stop),
                LineStopPointResponse(line(null), stop),
                LineStopPointResponse(line("L3", mode = "BUS"), StopPointResponse(id = "SP3", name = "No location"))
            )
        ).toLineStopPoint()
        // The id and name come from the first line stop point's stop, and the mode from its line.
        assertEquals(Triple("SP1", "Gare", Modes.METRO), Triple(cluster.id, cluster.name, cluster.mode))
        // line stop points whose line or stop cannot be mapped are dropped; without actions of its own it takes its stop's
        assertEquals(listOf("L1"), cluster.lineStopPoints.map { it.line.id })
        // The cluster sends no actions, so it takes the single web action of its stop.
        assertEquals(1, cluster.placeTypeActions.size)
    }
}
