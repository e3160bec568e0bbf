package com.calberio.sdk.tools.fragment

import androidx.fragment.app.Fragment

/**
 * A property of the fragment that is cleared when its view is destroyed (adapters, bindings...).
 */
fun <T : Any> Fragment.autoClearedValue(): AutoClearedValue<T> = AutoClearedValue()

/**
 * A property of the fragment built by [constructorBlock] on first use, and cleared when its view is destroyed.
 */
fun <T : Any> Fragment.autoClearedValue(constructorBlock: () -> T): AutoClearedValue<T> = AutoClearedValue(constructorBlock)
