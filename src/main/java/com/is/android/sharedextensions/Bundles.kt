package com.`is`.android.sharedextensions

import android.os.Bundle

/**
 * A bundle holding the given key/value pairs (strings, numbers, parcelables, serializables...).
 */
fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)
