package com.calberio.sdk.tools.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

/**
 * Read-only property taken from the arguments given by [arguments] for [reference], under [customKey]
 * or, when it is null, under the name of the property. The value is read once, on first use.
 */
class Argument<T>(
    private val reference: Any?,
    private val customKey: String? = null,
    private val arguments: Any?.() -> Bundle?
) {
    @Suppress("UNCHECKED_CAST")
    operator fun provideDelegate(thisRef: Any?, property: KProperty<*>): Lazy<T> =
        lazy(ArgumentArgumentProvideDelegateClosure2x1(arguments, reference, customKey, property)) as Lazy<T>
}

/**
 * Read-only property taken from the fragment arguments, under [customKey] or the name of the property:
 * `val lineId: String by argument()`.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Fragment.argument(customKey: String? = null): PropertyDelegateProvider<Any?, Lazy<T>> =
    PropertyDelegateProvider { _, property ->
        lazy(ArgumentArgumentInlinedArgumentClosure1x1(this, customKey, property)) as Lazy<T>
    }
