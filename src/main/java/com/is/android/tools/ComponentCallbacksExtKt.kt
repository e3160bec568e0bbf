@file:JvmName("ComponentCallbacksExtKt")

package com.`is`.android.tools

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import kotlin.reflect.KClass
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel as koinGetViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@JvmOverloads
fun <T : ViewModel> ComponentCallbacks.getViewModel(
    qualifier: Qualifier? = null,
    clazz: KClass<T>,
    owner: () -> ViewModelOwner = {
        ViewModelOwner.from(this as ViewModelStoreOwner, this as? SavedStateRegistryOwner)
    },
    parameters: (() -> ParametersHolder)? = null
): T = koinGetViewModel(qualifier = qualifier, clazz = clazz, owner = owner, parameters = parameters)
