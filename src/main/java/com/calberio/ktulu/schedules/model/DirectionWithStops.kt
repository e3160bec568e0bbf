/*
 * Pairs a direction type and display text with shape strings and stop points, both empty unless
 * given.
 */
package com.calberio.ktulu.schedules.model

import com.calberio.ktulu.schedules.model.place.StopPoint

data class  DirectionWithStops(
        val display : String
        ,val direction : DirectionType
        ,val shapes : List<String> = listOf()
        ,val stopPoints : List<StopPoint> = listOf())
