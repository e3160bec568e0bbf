package com.`is`.android.sharedextensions

import java.util.Date

/**
 * The date [minutes] minutes later (earlier when negative).
 */
operator fun Date.plus(minutes: Int): Date = add(CalendarType.MINUTE, minutes)

/**
 * The date [minutes] minutes earlier (later when negative).
 */
operator fun Date.minus(minutes: Int): Date = add(CalendarType.MINUTE, -minutes)
