package com.`is`.android.tools

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import kotlin.reflect.KClass
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/** Koin's getSharedViewModel as the first commit's callers call it: the view model of the fragment's activity. */
fun <T : ViewModel> Fragment.getSharedViewModel(
    qualifier: Qualifier? = null,
    clazz: KClass<T>,
    owner: () -> ViewModelOwner = { ViewModelOwner.from(requireActivity(), requireActivity()) },
    parameters: (() -> ParametersHolder)? = null
): T = getViewModel(qualifier, clazz, owner, parameters)
