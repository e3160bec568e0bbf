/*
 * Declares how option objects are pushed to a navigation host, with an optional toolbar query.
 */
package com.ncapdevi.fragnav

import kotlin.reflect.KClass

interface ToolbarInteraction {
    fun updateNavComponent(option: NavComponentOptions, clazz: KClass<out NavComponentOptions>? = null)

    fun updateNavComponents()

    /**
     * Defaults to null, so implementers without a toolbar need not override it.
     */
    fun hasToolbar(): ToolbarOptions? = null
}
