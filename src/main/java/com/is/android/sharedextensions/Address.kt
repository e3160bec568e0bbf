package com.`is`.android.sharedextensions

import android.location.Address

/**
 * The address line at [index], or null when the address has no such line.
 */
fun Address.getAddressLineNullable(index: Int): String? =
    if (index in 0..maxAddressLineIndex) getAddressLine(index) else null
