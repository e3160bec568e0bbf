package com.calberio.design.compose.util

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/**
 * The id of the resource of type [defType] ("drawable", "string"...) named by this string, or null
 * when the app has no such resource.
 */
@SuppressLint("DiscouragedApi")
@Composable
fun String.resolveResource(defType: String): Int? {
    val context = LocalContext.current
    return context.resources.getIdentifier(this, defType, context.packageName).takeIf { it != 0 }
}
