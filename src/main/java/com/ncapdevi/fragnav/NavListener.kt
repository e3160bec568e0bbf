package com.ncapdevi.fragnav

import kotlin.reflect.KClass

/** The activity that hosts the [NavController]: told when a fragment shows and when it changes its components. */
interface NavListener {
    val navController: NavController

    fun fragmentResumed(fragment: NavigationFragment, enableAnimations: Boolean)

    /**
     * clazz is nullable, so the host must handle a call without a class.
     */
    fun updateNavComponent(option: NavComponentOptions, clazz: KClass<out NavComponentOptions>?)
}
