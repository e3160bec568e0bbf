/*
 * Base fragment for navigation screens. Once its view exists, it tells the hosting NavListener
 * context that it has resumed, and it applies toolbar and bottom-bar heights as padding on its
 * views. onViewCreated reapplies a cached toolbar height to a new view, and Insetter passes status
 * and navigation bar insets to fragmentViewChange. The status bar helpers record the light-status
 * flag at their first change so restoreStatusBarColor can go back to it. When a nested fragment
 * exits, it stays visible for as long as its parent's exit animation runs, and that duration is
 * read from the parent by reflection.
 */
package com.ncapdevi.fragnav

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.annotation.CallSuper
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.AppBarLayout
import com.calberio.log.Timber
import com.calberio.navigation.bottomsheet.BottomSheetFlowListener
import com.calberio.sdk.tools.KeyboardTools
import com.ncapdevi.fragnav.fragnavcontroller.FragNavTransactionOptions
import com.ncapdevi.fragnav.tools.NestedFragmentBuilder
import dev.chrisbanes.insetter.Insetter
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * withNavigationEvents sets the starting value of navigationEventsEnabled; when it is false,
 * onViewCreated never calls fragmentResumed.
 */
open class NavigationFragment(
    withNavigationEvents: Boolean = true
) : Fragment(),
    NavigationInteractions {

    open val needsRemoteConfig: Boolean = false
    open val remoteConfigTag = ""
    open val fragmentViewChange: OnFragmentViewChange? = null

    open var addNavigationBarPadding: Boolean = false
    open var addStatusBarPadding: Boolean = false

    open var navigationEventsEnabled: Boolean = withNavigationEvents
    var enableAnimations: Boolean = true

    /**
     * Holds the light-status state recorded at the first status bar change; while it is null,
     * restoreStatusBarColor does nothing.
     */
    private var hasLightStatusBar: Boolean? = null
    private var keyboardUtil:  KeyboardTools? = null

    /**
     * The last toolbar height applied as top padding; null means none has arrived yet, and
     * topPaddingHeight then reports 0.
     */
    private var _topPaddingHeight:Int? = null
    private var _botPaddingHeight:Int? = null
    val topPaddingHeight get() = _topPaddingHeight ?: 0
    val botPaddingHeight get() = _botPaddingHeight ?: 0

    open fun onBackPressed(): Boolean {
        return true
    }

    open fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    open fun onRootStatePressed(): Boolean {
        return true
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Timber.d("onViewCreated")
        super.onViewCreated(view, savedInstanceState)
        setLayoutBehaviour(view)

        // The resume notice goes through the view's message queue and is dropped if the fragment's
        // view is gone when it runs.
        view.viewLifecyclePost {
            if (navigationEventsEnabled) {
                fragmentResumed()
            }
        }


        // A recreated view gets the toolbar height cached for an earlier view, without waiting for
        // toolbarHeightSet.
        _topPaddingHeight?.let { initialTopPadding ->
            getTopPaddingViews().forEach { view ->
                view.setPadding(
                    view.paddingLeft,
                    initialTopPadding,
                    view.paddingRight,
                    view.paddingBottom
                )
            }
        }

        Insetter.builder().setOnApplyInsetsListener { _, insets, _ ->
            fragmentViewChange?.onStatusBarPaddingSet(insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
            fragmentViewChange?.onNavigationBarPaddingSet(insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)

            // The flag lives in the companion object, so this extra fragmentResumed fires once per
            // process, for whichever fragment first receives insets, on top of the posted call.
            if(!firstTopPaddingInitialization && navigationEventsEnabled) {
                firstTopPaddingInitialization = true
                fragmentResumed()
            }

        }.applyToView(view)
    }

    fun setLayoutBehaviour(view: View) {
        val params = view.layoutParams as? CoordinatorLayout.LayoutParams
        // The behaviour is set only when the view's params are CoordinatorLayout params and
        // hasToolbar() gives an elevation of exactly 0f; a null result leaves the behaviour
        // unchanged.
        val elevation = hasToolbar()?.elevation
        if (elevation == 0f && params != null) {
            params.behavior = AppBarLayout.ScrollingViewBehavior()
        }
    }

    override fun onResume() {
        Timber.d("onResume")
        super.onResume()
    }

    /**
     * Only the context is checked for NavListener; if it is not one, nothing is sent.
     */
    private fun fragmentResumed() {
        Timber.d("Fragment resumed")
        (context as? NavListener)?.fragmentResumed(this, enableAnimations)
    }

    open fun toolbarHeightSet(height: Int) {
        // The height is not cached when there is no view, so onViewCreated has nothing to reapply
        // for it.
        if(view == null) return;
        if(_topPaddingHeight != null && _topPaddingHeight == height) return // nothing to do

        _topPaddingHeight = height
        getTopPaddingViews().forEach { view ->
            view.setPadding(
                view.paddingLeft,
                height,
                view.paddingRight,
                view.paddingBottom
            )
        }
    }

    open fun bottomHeightSet(height: Int) {
        // Unlike the top height, this is stored before the view check, so botPaddingHeight
        // reflects it even with no view; onViewCreated never reapplies it.
        _botPaddingHeight = height
        if(view == null) return;

        getBotPaddingViews().forEach { view ->
            view.setPadding(
                view.paddingLeft,
                view.paddingTop,
                view.paddingRight,
                height
            )
        }
    }

    open fun getTopPaddingViews(): List<View> {
        val view = view ?: return emptyList()
        // ScrollingViewBehavior already places the view below the app bar, so top padding would
        // offset it a second time.
        return if ((view.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior is AppBarLayout.ScrollingViewBehavior) emptyList()
        else listOf(view)
    }

    open fun getBotPaddingViews(): List<View> = view?.let { listOf(it) } ?: emptyList()


    /**
     * requireContext throws if the fragment is detached; an attached context that is not a
     * NavListener raises IllegalStateException.
     */
    fun findNavController(): NavController =
        (requireContext() as? NavListener)?.navController
            ?: throw IllegalStateException("You cannot get NavController if your Activity did not implement NavListener")

    fun findBottomSheetFlowController(): BottomSheetFlowListener {
        return (activity as? BottomSheetFlowListener) ?:
                throw IllegalStateException("You cannot get NavController if your Activity did not implement BottomSheetFlowListener")
    }

    /**
     * Resolved again on every read; null when the context is not a NavListener.
     */
    val appBarLayout: AppBarLayout?
        get() {
            return (context as? NavListener)?.navController?.appBarLayout
        }

    override fun updateNavComponent(
        option: NavComponentOptions,
        clazz: KClass<out NavComponentOptions>?
    ) {
        (context as? NavListener)?.updateNavComponent(option, clazz)
        // Only the menu invalidation moves to the UI thread; the NavListener update above runs on
        // the calling thread.
        activity?.runOnUiThread {
            activity?.invalidateOptionsMenu()
        }

    }

    override fun updateNavComponents() {
        // Sends the resume notice whatever navigationEventsEnabled holds.
        fragmentResumed()
        activity?.invalidateOptionsMenu()
    }

    fun Activity.setLightStatusBar() {
        var flags = window.decorView.systemUiVisibility
        setLastStatusBarColor(flags)
        flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.decorView.systemUiVisibility = flags
    }

    fun Activity.clearLightStatusBar() {
        var flags = window.decorView.systemUiVisibility
        setLastStatusBarColor(flags)
        flags = flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        window.decorView.systemUiVisibility = flags
    }

    private fun setLastStatusBarColor(flags: Int) {
        if (hasLightStatusBar == null) {
            // Only the first state seen is kept: if the bit was set, clearLightStatusBar records
            // true, and restoreStatusBarColor later sets the light bar again.
            hasLightStatusBar = (flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) == View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    fun Activity.restoreStatusBarColor() {
        hasLightStatusBar?.let {
            if (it) {
                setLightStatusBar()
            } else {
                clearLightStatusBar()
            }
        }

    }

    open fun transactionOptions(): FragNavTransactionOptions? = null

    fun <V : View> V.viewLifecyclePost(action: V.() -> Unit) {
        this.post {
            // Here view is the fragment's view, not the receiver.
            if (view != null) {
                action()
            }
        }
    }

    fun <V : View> V.viewLifecyclePostDelayed(durationMilli: Long, action: V.() -> Unit) {
        // lifecycleScope follows the fragment, not its view, so the view check covers a view
        // destroyed during the delay.
        lifecycleScope.launch(Dispatchers.Main) {
            delay(durationMilli)
            if (view != null) action()
        }
    }

    fun viewLifecyclePostDelayed(durationMilli: Long, action: View.() -> Unit) {
        view?.viewLifecyclePostDelayed(durationMilli, action)
    }



    /**
     * Runs the builder block on a NestedFragmentBuilder bound to childFragmentManager, then calls
     * build().
     */
    fun addNestedFragments(commitNow: Boolean = false, builder: NestedFragmentBuilder.() -> Unit) {
        NestedFragmentBuilder(childFragmentManager = childFragmentManager, commitNow)
            .apply(builder)
            .build()
    }





    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        val parent = parentFragment
        // Keep a nested fragment visible while its parent runs its own exit animation
        if (!enter && parent != null) {
            // An alpha from 1 to 1 changes nothing visually and only keeps the child drawn for the
            // parent's exit duration, or 300 ms if that cannot be read.
            val anim = AlphaAnimation(1f, 1f)
            anim.duration = getNextAnimationDuration(parent, 300)
            return anim
        }

        return super.onCreateAnimation(transit, enter, nextAnim)
    }



    interface OnFragmentViewChange {
        fun onStatusBarPaddingSet(padding: Int)
        /**
         * Has an empty default, so implementers need only handle status bar padding.
         */
        fun onNavigationBarPaddingSet(padding: Int) = Unit
    }

    interface RemoteConfigCallback {
        fun onRemoteConfigNeeded(fragment: NavigationFragment)
    }

    companion object {
        var firstTopPaddingInitialization = false

        // Reads the pending animation of the given fragment through reflection
        fun getNextAnimationDuration(fragment: Fragment, defValue: Long): Long {
            // Any failure, such as a missing private field, a null mAnimationInfo reaching !!, or
            // a resource id that fails to load, returns defValue.
            return try {
                val mAnimationInfoField = Fragment::class.java.getDeclaredField("mAnimationInfo")
                mAnimationInfoField.isAccessible = true
                val mAnimationInfo = mAnimationInfoField[fragment]!!

                val mNextAnimField = mAnimationInfo.javaClass.getDeclaredField("mNextAnim")
                mNextAnimField.isAccessible = true
                val mNextAnimResourceId: Int = mNextAnimField.getInt(mAnimationInfo)

                (AnimationUtils.loadAnimation(fragment.activity, mNextAnimResourceId)?.duration) ?: defValue

            } catch (t: Throwable) {
                Timber.d("Unable to load next animation from parent.")
                defValue
            }

        }
    }

}
