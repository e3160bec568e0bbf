package com.ncapdevi.fragnav

import android.content.Intent
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.ncapdevi.fragnav.fragnavcontroller.FragNavTransactionOptions
import kotlin.reflect.KClass

/**
 * The stack of screens of the activity: a root fragment and the fragments pushed on it, shown one at a time in
 * the container [containerId]. The fragment manager's back stack holds the pushed ones, so the system back pops them too.
 */
class NavController(
    val activity: FragmentActivity,
    @IdRes private val containerId: Int,
    val appBarLayout: AppBarLayout?,
    val collapsingToolbarLayout: CollapsingToolbarLayout?
) {
    private val fragmentManager get() = activity.supportFragmentManager
    private val fragments = ArrayList<Fragment>()
    private var hasRoot = false

    init {
        fragmentManager.addOnBackStackChangedListener {
            val size = fragmentManager.backStackEntryCount + if (hasRoot) 1 else 0
            while (fragments.size > size) fragments.removeAt(fragments.lastIndex)
        }
    }

    /** The number of fragments on the stack, root included. */
    val size get() = fragments.size

    fun setRoot(fragment: Fragment) {
        fragmentManager.popBackStackImmediate(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
        fragments.clear()
        fragments += fragment
        hasRoot = true
        fragmentManager.beginTransaction().setReorderingAllowed(true).replace(containerId, fragment).commit()
    }

    @JvmOverloads
    fun navigate(fragment: Fragment, bundle: Bundle? = null, options: FragNavTransactionOptions? = null) {
        if (bundle != null) fragment.arguments = bundle
        val animations = options ?: (fragment as? NavigationFragment)?.transactionOptions()
        fragments += fragment
        fragmentManager.beginTransaction().setReorderingAllowed(true).apply {
            animations?.let { setCustomAnimations(it.enterAnimation, it.exitAnimation, it.popEnterAnimation, it.popExitAnimation) }
        }.replace(containerId, fragment).addToBackStack(null).commit()
    }

    @JvmOverloads
    fun navigate(fragment: KClass<out Fragment>, bundle: Bundle? = null) = navigate(fragment.java.newInstance(), bundle)

    /** Pushes [fragment]; what [listener] sets on its builder receives the result the fragment sets under [requestKey]. */
    fun navigate(fragment: KClass<out Fragment>, requestKey: String, listener: (FragmentResultListenerBuilder) -> Unit) {
        val builder = FragmentResultListenerBuilder().also(listener)
        fragmentManager.setFragmentResultListener(requestKey, activity) { _, result -> builder.listener?.invoke(result) }
        navigate(fragment)
    }

    class FragmentResultListenerBuilder {
        internal var listener: ((Bundle) -> Unit)? = null

        fun onResult(block: (Bundle) -> Unit) {
            listener = block
        }
    }

    /** Removes every fragment above the root. */
    fun popToRoot() {
        // the stack follows at once: a screen pushed next is not the one that the pop removes
        while (fragments.size > (if (hasRoot) 1 else 0)) fragments.removeAt(fragments.lastIndex)
        fragmentManager.popBackStack(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    /** Removes the top fragment; false when only the root is left. */
    fun popBack(): Boolean {
        if (fragmentManager.backStackEntryCount == 0) return false
        fragments.removeLastOrNull()
        fragmentManager.popBackStack()
        return true
    }

    fun getFragmentAt(index: Int): Fragment? = fragments.getOrNull(index)

    /** Index of the topmost fragment of [clazz] on the stack, -1 when there is none. */
    fun findFragmentDepth(clazz: Class<*>): Int = fragments.indexOfLast { clazz.isInstance(it) }

    fun launchActivity(className: String) {
        activity.startActivity(Intent().setClassName(activity, className))
    }
}
