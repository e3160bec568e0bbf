package com.`is`.android.views

/** What the start reads from the app's resources; nothing in this app reads it yet. */
interface ResourcesDelegate
