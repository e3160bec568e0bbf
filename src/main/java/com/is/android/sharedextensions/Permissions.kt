package com.`is`.android.sharedextensions

import android.content.Context
import android.content.pm.PackageManager
import androidx.annotation.BoolRes
import androidx.core.content.ContextCompat

/**
 * @return true when the app holds the runtime [permission] (e.g. Manifest.permission.ACCESS_FINE_LOCATION).
 */
fun Context.hasPermission(permission: String): Boolean =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

/**
 * @return the value of the boolean parameter [parameterRes] of the app, false when it is not defined.
 */
fun Context.hasParameter(@BoolRes parameterRes: Int): Boolean =
    resources.tryGetBoolean(parameterRes, false)
