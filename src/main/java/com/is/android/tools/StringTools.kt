/*
 * True for any non-null string with at least one character, whitespace included.
 */
package com.`is`.android.tools

object StringTools {

    @JvmStatic
    fun isNotEmpty(value: String?): Boolean = !value.isNullOrEmpty()
}
