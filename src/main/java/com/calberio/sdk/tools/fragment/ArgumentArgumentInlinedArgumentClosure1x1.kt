package com.calberio.sdk.tools.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

/**
 * Argument property for a [Fragment].
 *
 * @param reference Fragment object to which the property is attached.
 * @param customKey Custom argument key; the property name is used when `null`.
 * @param property Declared property.
 */
class ArgumentArgumentInlinedArgumentClosure1x1(
    private val reference: Any?,
    private val customKey: String?,
    private val property: KProperty<*>
) : () -> Any? {

    override fun invoke(): Any? {
        val arguments: Bundle?

        // Missing arguments are only accepted for a nullable property type
        arguments = if (property.returnType.isMarkedNullable) {
            (reference as Fragment).arguments
        } else {
            (reference as Fragment).arguments ?: throw IllegalStateException("No arguments given to the fragment")
        }

        return arguments?.get(this.customKey ?: this.property.name)
    }
}
