/*
 * Keeps a Fragment property value and clears it when the view lifecycle is destroyed. On the first
 * read, getValue builds the value with the constructor block and observes the view lifecycle;
 * setValue stores a value and observes it too. After onDestroy, a read throws unless setValue
 * stores a new value.
 */
package com.calberio.sdk.tools.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Value delegate for [Fragment] that can be automatically cleared.
 *
 * @param T Delegated property type.
 * @property _constructorBlock Constructor block for auto-cleared value.
 */
class AutoClearedValue<T : Any> : ReadWriteProperty<Fragment, T>, LifecycleObserver {

    /**
     * Referenced value.
     */
    private var _value: T? = null

    /**
     * If `true`, constructor have been called.
     */
    private var _wasConstructorCalled = false

    private var _constructorBlock: (() -> T)? = null

    constructor()

    constructor(constructorBlock: () -> T) : this() {
        _constructorBlock = constructorBlock
    }

    /**
     * Once the block has run it is skipped, so a read after onDestroy throws, as does a read with
     * no block and no stored value.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T = _value ?: (_constructorBlock?.takeIf { !_wasConstructorCalled }?.invoke()?.also {
        _value = it
        _wasConstructorCalled = true
        thisRef.viewLifecycleOwner.lifecycle.addObserver(this)
    } ?: error("Trying to call an auto-cleared value outside of the view lifecycle."))

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        // viewLifecycleOwner throws when the fragment has no view, so values can only be set while
        // the view exists.
        thisRef.viewLifecycleOwner.lifecycle.removeObserver(this)
        _value = value
        thisRef.viewLifecycleOwner.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Only the value is cleared; the constructor flag stays set, so the block is not run
        // again.
        _value = null
    }
}
