/*
 * Checks that MapDisruptionsToListItem.grouped flattens resolved disruption groups into list
 * items: each group gives its header, then one item per disruption, or an Empty item when it has
 * none. A single disruption on two lines is then checked field by field.
 */
package com.`is`.android.views.disruptions.linedisruptionsv2

import com.calberio.model.core.data.transport.Disruption
import com.calberio.model.core.data.transport.Line
import com.calberio.model.core.data.transport.Modes
import com.`is`.android.views.disruptions.linedisruptionsv2.adapterdelegates.LineDisruptionItem
import com.`is`.android.views.disruptions.linedisruptionsv2.domain.MapDisruptionsToListItem
import org.junit.Assert.assertEquals
import org.junit.Test

class LineDisruptionsRulesTest {

    /**
     * Only the id, short name and mode vary; every other field of the line is fixed.
     */
    private fun line(id: String, sName: String, mode: Modes) =
        Line(id, "OP", mode, null, emptyList(), "#112233", emptyList(), null, emptyList(), sName, null, null, null, null, false)

    @Test
    fun eachGroupHasItsHeaderThenItsDisruptionsOnTheirFirstLineOrEmptyWhenItHasNone() {
        val disruption = Disruption(
            "WORK", "LOW", "DIS:1", "OP", "Works", "2026-12-01", "2026-12-02", "2026-12-03",
            listOf(line("T1", "T1", Modes.TRAMWAY), line("L12", "12", Modes.BUS)), "https://example.org", listOf("First", "Second")
        )
        // The second group has a null title and no disruptions, so it should come out as a blank
        // header followed by Empty.
        val items = MapDisruptionsToListItem().grouped(
            listOf(ResolvedDisruptionGroup("Current", listOf(disruption)), ResolvedDisruptionGroup(null, emptyList()))
        )

        // Four items: a header and a disruption for the first group, then a header and Empty for
        // the second.
        assertEquals(4, items.size)
        assertEquals(LineDisruptionItem.Header("Current"), items[0])
        val mapped = (items[1] as LineDisruptionItem.Disruption).disruption
        assertEquals(listOf("DIS:1", "Works", "2026-12-01", "https://example.org"), listOf(mapped.id, mapped.title, mapped.issued, mapped.webSiteUrl))
        assertEquals(listOf("First", "Second"), mapped.messages.map { it.text })
        // The main line is T1, the disruption's first line, and its TRAMWAY mode is shown as
        // "TRAM".
        assertEquals(listOf("T1", "TRAM"), listOf(mapped.mainLine?.sname, mapped.mainLine?.mode))
        assertEquals(listOf(LineDisruptionItem.Header(""), LineDisruptionItem.Empty), items.drop(2))
    }
}
