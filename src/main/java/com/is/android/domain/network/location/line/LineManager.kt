package com.`is`.android.domain.network.location.line

/** Keeps the lines of the network for the legacy screens; its members come with the schedules and route parts. */
class LineManager
