/*
 * Turns transport Disruption models into LineDisruptionItem rows for the disruption list, either
 * as a flat list or as sections under headers. Every element goes through safeCall, and mapNotNull
 * drops any entry that yields null instead of ending the whole conversion. Each disruption is
 * copied field by field into a LinesDisruption, and its lines are converted one by one in the same
 * way.
 */
package com.`is`.android.views.disruptions.linedisruptionsv2.domain

import com.calberio.instantbase.model.disruptions.DisruptionMessage
import com.calberio.model.core.data.transport.Disruption
import com.calberio.model.core.data.transport.Line
import com.`is`.android.domain.disruptions.LinesDisruption
import com.`is`.android.domain.network.location.line.LineExtensions
import com.`is`.android.views.disruptions.linedisruptionsv2.ResolvedDisruptionGroup
import com.`is`.android.views.disruptions.linedisruptionsv2.adapterdelegates.LineDisruptionItem
import com.calberio.instantbase.model.line.Line as InstantBaseLine

class MapDisruptionsToListItem {

    /**
     * Yields one Disruption row per input that converts; an empty input gives an empty list.
     */
    fun simple(items: List<Disruption>): List<LineDisruptionItem> {
        return items.mapNotNull {
            safeCall<Disruption, LineDisruptionItem>(it) { param ->
                LineDisruptionItem.Disruption(param.mapToInstantBase())
            }
        }
    }

    /**
     * Each group becomes its header followed by its rows, and the per-group lists are flattened in
     * input order.
     */
    fun grouped(items: List<ResolvedDisruptionGroup>): List<LineDisruptionItem> {
        return items.mapNotNull {
            // ifEmpty applies only to the result of simple(), so the header is always kept. A
            // group with a null label and no convertible disruptions gives [Header(""), Empty].
            safeCall<ResolvedDisruptionGroup, List<LineDisruptionItem>>(it) { resolvedDisruptionGroup ->
                listOf(LineDisruptionItem.Header(resolvedDisruptionGroup.label ?: ""))+simple(resolvedDisruptionGroup.disruptions)
                    .ifEmpty { listOf(LineDisruptionItem.Empty) }
            }
        }.flatten()
    }

    /**
     * Inside apply, unqualified names refer to the new LinesDisruption, so source fields need
     * this@mapToInstantBase.
     */
    private fun Disruption.mapToInstantBase(): LinesDisruption = LinesDisruption().apply {
        updateDate = this@mapToInstantBase.updateDate
        startValidity = this@mapToInstantBase.startValidity
        // Lines that fail to convert are dropped, so this list can be shorter than the source
        // list.
        lines = this@mapToInstantBase.lines.mapNotNull {
            safeCall<Line, InstantBaseLine>(it) { line ->
                LineExtensions.createUnknownLine(line)
            }
        }
        // This reads the lines just assigned above, so it must come after that assignment; it is
        // null when no line converted.
        mainLine = lines.firstOrNull()
        issued = this@mapToInstantBase.issueDate
        id = this@mapToInstantBase.id
        category = this@mapToInstantBase.category
        criticity = this@mapToInstantBase.criticity
        // Each message string is wrapped in its own DisruptionMessage, keeping the original order.
        messages = this@mapToInstantBase.messages.map { msg ->
            DisruptionMessage().apply {
                text = msg
            }
        }
        operatorid = this@mapToInstantBase.operatorId
        title = this@mapToInstantBase.title
        url = this@mapToInstantBase.url
    }

}
