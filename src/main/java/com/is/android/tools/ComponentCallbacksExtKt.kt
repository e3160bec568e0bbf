/*
 * Resolves a ViewModel for an Android component through Koin: it wraps the owner's store and
 * saved-state registry in a ViewModelParameter, picks a factory from the component's Koin scope
 * and asks a ViewModelProvider for the instance.
 */
@file:JvmName("ComponentCallbacksExtKt")

package com.`is`.android.tools

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import kotlin.reflect.KClass
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.pickFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * The default owner casts the receiver to ViewModelStoreOwner, which fails if it isn't one; a
 * missing saved-state registry just yields null.
 */
@JvmOverloads
fun <T : ViewModel> ComponentCallbacks.getViewModel(
    qualifier: Qualifier? = null,
    clazz: KClass<T>,
    owner: () -> ViewModelOwner = {
        ViewModelOwner.from(this as ViewModelStoreOwner, this as? SavedStateRegistryOwner)
    },
    parameters: (() -> ParametersHolder)? = null
): T {
    val viewModelOwner = owner()
    val parameter = ViewModelParameter(clazz, qualifier, null, parameters, viewModelOwner.storeOwner, viewModelOwner.stateRegistry)
    val provider = ViewModelProvider(viewModelOwner.storeOwner, getKoinScope().pickFactory(parameter))
    // Using the qualifier's value as key keeps one instance per qualifier in the same store.
    return if (qualifier != null) provider.get(qualifier.value, clazz.java) else provider.get(clazz.java)
}
