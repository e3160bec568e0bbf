/*
 * Adds a DateTimeTz companion helper that parses a string using a caller-supplied klock
 * DateFormat.
 */
package com.calberio.ktulu.schedules.model

import com.soywiz.klock.DateFormat
import com.soywiz.klock.DateTimeTz
import com.soywiz.klock.parse

fun DateTimeTz.Companion.parseWithFormat(format: DateFormat, value: String): DateTimeTz = format.parse(value)
