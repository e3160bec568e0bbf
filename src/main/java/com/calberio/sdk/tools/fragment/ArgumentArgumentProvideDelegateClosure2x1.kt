/*
 * Resolves a fragment argument on demand: each call gets the Bundle from the reference through the
 * supplied function, then reads the entry under customKey or, without one, the property name.
 */
package com.calberio.sdk.tools.fragment

import android.os.Bundle
import kotlin.reflect.KProperty

class ArgumentArgumentProvideDelegateClosure2x1(
    private val arguments: Any?.() -> Bundle?,
    private val reference: Any?,
    private val customKey: String?,
    private val property: KProperty<*>
) : () -> Any? {

    override fun invoke(): Any? {
        val arguments: Bundle?

        // Missing arguments are only accepted for a nullable property type
        arguments = if (property.returnType.isMarkedNullable) {
            this.arguments(reference)
        } else {
            this.arguments(reference) ?: throw IllegalStateException("No arguments given to the fragment")
        }

        // With customKey null and a property named userId, the lookup key is "userId"; an absent
        // key yields null.
        return arguments?.get(this.customKey ?: this.property.name)
    }
}
