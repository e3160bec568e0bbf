/*
 * Wraps system services and package lookups of a Context: copying text to the clipboard, checking
 * whether a service class is running, reading the app's version code, resolving resource ids by
 * name and testing whether a package is installed. Several lookup failures are logged or turned
 * into 0, null or false instead of being thrown.
 */
package com.`is`.android.sharedextensions

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.calberio.log.Timber

fun Context.copyToClipboard(text: CharSequence) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText("label", text)
    clipboard.setPrimaryClip(clip)
}

inline fun <reified T> Context.isServiceRunning(service: Class<T>) =
        (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getRunningServices(Integer.MAX_VALUE)
                .any { it.service.className == service.name }


val Context.versionCode: Long
    get() {
        return try {
            with(packageManager.getPackageInfo(packageName, 0)) {
                // longVersionCode exists only from API 28, so older releases read the deprecated
                // int field.
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    longVersionCode
                } else {
                    @Suppress("DEPRECATION")
                    versionCode.toLong()
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Timber.w(e); return 0
        }
    }

@SuppressLint("DiscouragedApi")
fun Context.getIdentifier(resourceName: String?, defType: String = "string"): Int? {
    // getIdentifier returns 0 for an unknown name, which is mapped to null and logged; a null name
    // yields null without logging.
    return resourceName?.let { resources.getIdentifier(it, defType, packageName).takeIf { id -> id != 0 }
        ?: run {
            Timber.d("Resources.NotFoundException : $resourceName")
            null
        }
    }
}

fun Context.isPackageInstalled(packagename: String?): Boolean {
    val pm = packageManager
    try {
        pm.getPackageInfo(packagename!!, PackageManager.GET_ACTIVITIES)
        return true
    } catch (e: PackageManager.NameNotFoundException) {
        return false
    }
}
