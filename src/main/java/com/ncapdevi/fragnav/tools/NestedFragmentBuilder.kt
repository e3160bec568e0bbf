/*
 * Collects container and fragment pairs and, on build, replaces each container's content within
 * one child transaction. The commit is synchronous when commitNow is set. Pairs apply in the order
 * they were added, so two for one container leave the last one shown. The KClass form creates the
 * fragment through its no-argument constructor.
 */
package com.ncapdevi.fragnav.tools

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import kotlin.reflect.KClass

/** Adds child fragments to their containers in one transaction. */
class NestedFragmentBuilder(private val childFragmentManager: FragmentManager, private val commitNow: Boolean) {
    private val fragments = mutableListOf<Pair<Int, Fragment>>()

    fun fragment(fragment: Fragment, @IdRes containerId: Int) {
        fragments += containerId to fragment
    }

    /** A new instance of [fragment]. */
    fun fragment(fragment: KClass<out Fragment>, @IdRes containerId: Int) = fragment(fragment.java.newInstance(), containerId)

    fun build() {
        val transaction = childFragmentManager.beginTransaction()
        fragments.forEach { (containerId, fragment) -> transaction.replace(containerId, fragment) }
        if (commitNow) transaction.commitNow() else transaction.commit()
    }
}
