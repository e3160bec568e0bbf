package com.calberio.core.utilities.option

/** Wraps this value in an [Option.Some]. */
public fun <T> T.some(): Option<T> = Option.Some(this)
