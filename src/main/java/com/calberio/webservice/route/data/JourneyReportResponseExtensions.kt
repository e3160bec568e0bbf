package com.calberio.webservice.route.data

import java.util.Date

/** Parses this date with [pattern] (ISO 8601 by default). */
internal fun String.formatDateTime(pattern: String = ISO_8601_PATTERN): Date? = formatDateTime(this, pattern)
