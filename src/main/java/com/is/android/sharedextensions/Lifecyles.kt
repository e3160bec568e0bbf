/*
 * Extension helpers for Android lifecycle code. They cover deprecated shortcuts that fetch a
 * ViewModel scoped to an activity, a fragment or a fragment's host activity, LiveData map and
 * switchMap wrappers over the AndroidX transformations, a suspend call that waits for a matching
 * LiveData value, and a Flow collector tied to a lifecycle owner. The helpers are independent and
 * share no state.
 */
package com.`is`.android.sharedextensions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map as transformationsMap
import androidx.lifecycle.switchMap as transformationsSwitchMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@Deprecated(
    "Use Koin and by viewModel { parametersOf(...) } instead",
    ReplaceWith("by viewModel { parametersOf() }")
)
/**
 * With a null factory the provider uses the owner's default factory, and the reified VM lets
 * VM::class.java resolve at the call site.
 */
inline fun <reified VM : ViewModel> FragmentActivity.viewModelProvider(factory: ViewModelProvider.Factory? = null): VM {
    val provider =
        if (factory != null)
            ViewModelProvider(this, factory)
        else
            ViewModelProvider(this)

    // The provider returns the instance already stored for this owner or creates one, so repeated
    // calls give the same ViewModel while the owner's store lives.
    return provider[VM::class.java]
}

@Deprecated(
    "Use Koin and by viewModel { parametersOf(...) } instead",
    ReplaceWith("by viewModel { parametersOf() }")
)
inline fun <reified VM : ViewModel> Fragment.viewModelProvider(factory: ViewModelProvider.Factory? = null): VM {
    val provider =
        if (factory != null)
            ViewModelProvider(this, factory)
        else
            ViewModelProvider(this)

    return provider[VM::class.java]
}

@Deprecated(
    "Use Koin and by sharedViewModel() / sharedViewModem { parametersOf(...) } instead",
    ReplaceWith("by sharedViewModel")
)
inline fun <reified VM : ViewModel> Fragment.activityViewModelProvider(factory: ViewModelProvider.Factory? = null): VM {
    val provider =
        if (factory != null)
            // requireActivity throws if the fragment is not attached, and the result is shared by
            // every fragment of that activity.
            ViewModelProvider(requireActivity(), factory)
        else
            ViewModelProvider(requireActivity())

    return provider[VM::class.java]
}

fun <X, Y> LiveData<X>.map(body: (X) -> Y): LiveData<Y> {
    // The aliased import makes this call reach the AndroidX function, not this same-named
    // extension.
    return this.transformationsMap(body)
}

fun <X, Y> LiveData<X>.switchMap(body: (X) -> LiveData<Y>): LiveData<Y> {
    return this.transformationsSwitchMap(body)
}

/** Suspends until the next emitted value that satisfies [changedCondition], then returns it. */
suspend fun <T> LiveData<T>.getNextValue(changedCondition: (T) -> Boolean = LifecylesGetNextValueClosure2): T {
    return suspendCoroutine {
        // observeForever is not lifecycle-bound and delivers an already set value at once, so the
        // current value can satisfy the condition.
        this.observeForever(object : Observer<T> {
            override fun onChanged(v: T) {
                if (changedCondition(v)) {
                    // The observer is removed before resuming, so a later emission cannot resume
                    // the continuation a second time.
                    this.also(::removeObserver)
                    it.resume(v)
                }
            }
        })
    }
}

fun <T> Flow<T>.launchAndCollectIn(
    owner: LifecycleOwner,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    action: suspend CoroutineScope.(T) -> Unit
) = owner.lifecycleScope.launch {
    // repeatOnLifecycle starts collecting each time the owner reaches minActiveState, cancels it
    // when the owner drops below that state, and returns only on destruction.
    owner.repeatOnLifecycle(minActiveState) {
        this@launchAndCollectIn.collect { action(this, it) }
    }
}
