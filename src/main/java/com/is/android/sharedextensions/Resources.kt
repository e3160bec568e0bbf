/*
 * Reads Android resources with a fallback: each tryGet function runs its lookup through
 * tryGetResources, which returns the caller's default when the resource is not found. Also builds
 * a ColorStateList from state/color pairs and parses a JSON asset with Gson, giving null when the
 * file is absent, empty or fails to load.
 */
package com.`is`.android.sharedextensions

import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import androidx.annotation.ArrayRes
import androidx.annotation.BoolRes
import androidx.annotation.DrawableRes
import androidx.annotation.IntegerRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import com.google.gson.Gson
import com.calberio.log.Timber
import java.nio.charset.Charset

@Suppress("TYPEALIAS_EXPANSION_DEPRECATION")
fun colorStateListOf(vararg mapping: Pair<IntArray, Int>): ColorStateList {
    // unzip keeps pair order, so states and colors line up by index; (intArrayOf(a) to red,
    // intArrayOf() to grey) gives states [[a], []] and colors [red, grey].
    val (states, colors) = mapping.unzip()
    return ColorStateList(states.toTypedArray(), colors.toIntArray())
}

fun Resources.tryGetBoolean(@BoolRes resourceId: Int, defaultValue: Boolean): Boolean {
    return tryGetResources(defaultValue) { getBoolean(resourceId) }
}

fun Resources.tryGetInteger(@IntegerRes resourceId: Int, defaultValue: Int): Int {
    return tryGetResources(defaultValue) { getInteger(resourceId) }
}

fun Resources.tryGetLong(@IntegerRes resourceId: Int, defaultValue: Long): Long {
    return tryGetResources(defaultValue) { getInteger(resourceId).toLong() }
}

fun Resources.tryGetString(@StringRes resourceId: Int, defaultValue: String): String {
    return tryGetResources(defaultValue) { getString(resourceId) }
}

fun Resources.tryGetDrawable(@DrawableRes resourceId: Int, defaultValue: Drawable?): Drawable? {
    return tryGetResources(defaultValue) { getDrawable(resourceId) }
}

fun Resources.tryGetStringArray(@ArrayRes resourceId: Int, defaultValue: Array<String> = arrayOf()): Array<String> {
    return tryGetResources(defaultValue) { getStringArray(resourceId) }
}

fun Resources.tryGetDrawableArray(@ArrayRes resourceId: Int, defaultValue: Array<Drawable?> = emptyArray()): Array<Drawable?> {
    // A missing array yields null here and so defaultValue; within a found array, an entry whose
    // drawable cannot be found becomes null.
    return tryGetResources<TypedArray?>(null) { obtainTypedArray(resourceId) }?.let {
        Array(it.length()) { i ->
            tryGetDrawable(it.getResourceId(i, 0), null)
        }.apply {
            // Recycled only after every entry has been read.
            it.recycle()
        }
    } ?: defaultValue
}

fun Resources.tryGetQuantityString(@PluralsRes resourceId: Int, quantity: Int, formatArgs: Any, defaultValue: String): String {
    return tryGetResources(defaultValue) { getQuantityString(resourceId, quantity, formatArgs) }
}

// Falls back to defaultValue when the resource cannot be found.
private fun <T> tryGetResources(defaultValue: T, getResource: () -> T): T {
    // Only NotFoundException is caught; any other exception reaches the caller.
    return try {
        getResource()
    } catch (e: Resources.NotFoundException) {
        defaultValue
    }
}

inline fun <reified Type> Resources.getJsonAsset(directory: String, jsonFileName: String): Type? {
    return try {
        // A file missing from the listing is logged and returns null without being opened.
        if (assets.list(directory)?.contains(jsonFileName) != true) {
            Timber.i("Could not load json asset $directory/$jsonFileName: not in folder.")
            return null
        }
        assets.open("$directory/$jsonFileName").use { stream ->
            val bytes = ByteArray(stream.available())
            // The buffer is sized by available() and filled by one read; an empty file reads 0
            // bytes and yields null.
            if (stream.read(bytes) > 0) {
                // The reified Type supplies its raw class, so generic arguments of Type are not
                // used when parsing.
                Gson().fromJson(String(bytes, Charset.forName("UTF-8")), Type::class.java)
            } else {
                Timber.i("Could not load json assets $directory/$jsonFileName: couldn't read.")
                null
            }
        }
    } catch (e: Throwable) {
        // Any failure, including a parse error, is logged as a warning and becomes null.
        Timber.w(e)
        null
    }
}
