package com.calberio.design.compose.common

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle

/** Applies [style] to the first occurrence of each of [items] found in [initialString]. */
fun AnnotatedString.Builder.styleMatching(items: List<String>, initialString: String, style: SpanStyle,) = items.forEach { textToFind ->
    val startIndex = initialString.indexOf(textToFind).takeUnless { it < 0 }
    startIndex?.also { addStyle(style, it, it + textToFind.length) }
}
