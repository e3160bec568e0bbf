/*
 * Gathers the lines of every current disruption period into one flat list, writing the period's
 * category and criticity onto any line that has no disruption info yet, then drops repeated ids.
 */
package com.`is`.android.domain.disruptions

import com.calberio.instantbase.model.disruptions.DisruptionInfo
import com.calberio.instantbase.model.line.Line

/**
 * Return the [List] of [Line] from all current disruptions, without duplicated ids
 */
fun getLinesFromCurrentDisruptions(lineTimeSortedLinesDisruptions: List<LineTimeSortedLinesDisruptions>): List<Line> {

    val data: MutableList<Line> = ArrayList()
    for (linesDisruptions in lineTimeSortedLinesDisruptions) {
        val temp: MutableList<Line> = ArrayList()
        for (disruptionPeriod in linesDisruptions.currentDisruptions) {
            val lineList = disruptionPeriod.lines
            for (line in lineList) {
                // The Line objects are changed in place, and a line shared by several periods
                // keeps the values of the first period that reaches it.
                if (line.disruptions == null) {
                    line.disruptions = DisruptionInfo().apply {
                        category = disruptionPeriod.category
                        criticity = disruptionPeriod.criticity
                    }
                }
            }
            temp.addAll(lineList)
        }
        data.addAll(temp)
    }

    val ids: MutableSet<String?> = HashSet()
    // HashSet.add returns false for an id already seen, so the first line per id survives in input
    // order; for example, ids [a, b, a, null, null] give [a, b, null].
    return data.filter { ids.add(it.id) }
}
