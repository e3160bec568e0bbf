package com.`is`.android.domain.disruptions

import android.content.Context

/** Fetches and keeps the disruptions of the lines; its members come with the favourites and disruptions parts. */
class LinesDisruptionManager(private val context: Context)
