package com.`is`.android.sharedextensions

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat

/**
 * Shows the view when [visible] is true, removes it from the layout (GONE) otherwise.
 */
fun View.visibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * The ancestors of the view that are instances of [parentClass], from the closest to the farthest.
 */
fun <T> View.findParent(parentClass: Class<T>): List<T> {
    val parents = mutableListOf<T>()
    var current = parent
    while (current != null) {
        if (parentClass.isInstance(current)) {
            parents.add(parentClass.cast(current)!!)
        }
        current = current.parent
    }
    return parents
}

/**
 * Shows an HTML text in the text view, its links clickable.
 */
fun TextView.displayHtmlText(html: String?) {
    text = HtmlCompat.fromHtml(html.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY)
    movementMethod = LinkMovementMethod.getInstance()
}
