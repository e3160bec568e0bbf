/*
 * Date patterns for web service strings: literal Z, numeric offset with milliseconds, or no zone.
 */
package com.calberio.webservice.core.date

const val DATE_FORMAT_TIME_ZONE_UTC = "yyyy-MM-dd'T'HH:mm:ss'Z'"

const val DATE_FORMAT_ISO_8601_TIME_ZONE = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"

const val DATE_FORMAT_ISO_8601_WITHOUT_TIME_ZONE = "yyyy-MM-dd'T'HH:mm:ss"
