package com.`is`.android.nornetor.domain

/** Where the guidance's notification leads back to: the screen [uri] (an activity's class name) and its [extra]. */
data class NavigationDeepLink(val uri: String, val extra: String?)
