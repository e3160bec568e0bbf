package com.`is`.android.sharedextensions

/**
 * Default condition of [getNextValue]: any emitted value is accepted.
 */
object LifecylesGetNextValueClosure2 : (Any?) -> Boolean {
    override fun invoke(value: Any?): Boolean = true
}
