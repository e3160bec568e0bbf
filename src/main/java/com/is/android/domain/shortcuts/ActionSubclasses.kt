package com.`is`.android.domain.shortcuts

import kotlin.reflect.KClass

/** Every class under this sealed class, at any depth (the concrete actions under Action.Core, Action.Maas, ...). */
internal val KClass<*>.allSubclasses: List<KClass<*>>
    get() = sealedSubclasses.flatMap { listOf(it) + it.allSubclasses }
