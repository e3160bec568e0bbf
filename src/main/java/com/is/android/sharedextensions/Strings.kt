package com.`is`.android.sharedextensions

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.URLSpan
import android.text.util.Linkify
import androidx.annotation.ColorInt
import androidx.core.text.HtmlCompat
import java.text.Normalizer
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private val combiningMarks = "\\p{InCombiningDiacriticalMarks}+".toRegex()

/**
 * @return null when the string is null, empty or only made of whitespaces, the string itself otherwise.
 */
fun String?.setNullIfBlank(): String? = if (isNullOrBlank()) null else this

/**
 * Parses a color such as `#RRGGBB`, `#AARRGGBB` or `RRGGBB` (the `#` is added when missing).
 *
 * @return the parsed color, or [defaultColor] when the string is null, blank or not a color.
 */
@ColorInt
fun String?.parseColor(@ColorInt defaultColor: Int): Int {
    val value = this?.trim().setNullIfBlank() ?: return defaultColor
    return try {
        Color.parseColor(if (value.startsWith("#")) value else "#$value")
    } catch (e: IllegalArgumentException) {
        defaultColor
    }
}

/**
 * Removes the accents (diacritical marks) of the string: "Gare de l'Est à Évry" -> "Gare de l'Est a Evry".
 */
fun String.stripAccents(): String =
    combiningMarks.replace(Normalizer.normalize(this, Normalizer.Form.NFD), "")

/**
 * Removes the accents of the string, to compare texts without them.
 */
fun String.unaccent(): String = stripAccents()

/**
 * The string with its first letter in upper case: "close" -> "Close".
 */
fun String.capitalized(locale: Locale = Locale.getDefault()): String =
    replaceFirstChar { if (it.isLowerCase()) it.titlecase(locale) else it.toString() }

/**
 * The HTML text as a spannable text, its web addresses turned into links (its own links kept).
 */
fun String.linkifyHtml(): Spannable =
    SpannableString(HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)).also {
        val anchors = it.getSpans(0, it.length, URLSpan::class.java).map { span -> Triple(span, it.getSpanStart(span), it.getSpanEnd(span)) }
        Linkify.addLinks(it, Linkify.WEB_URLS)
        anchors.forEach { (span, start, end) -> it.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
    }

/**
 * Parses the string as a date with the given [format] (e.g. "HH:mm:ss").
 *
 * @return the date, or null when the string does not follow the format.
 */
fun String.parseDate(format: String, locale: Locale = Locale.getDefault()): Date? =
    try {
        SimpleDateFormat(format, locale).parse(this)
    } catch (e: ParseException) {
        null
    }
