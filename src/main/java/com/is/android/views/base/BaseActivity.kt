/*
 * Base activity that forwards lifecycle stages to a list of behaviours, shows an offline banner
 * when connectivity is lost, and keeps an EventBus registration open between onStart and onStop.
 * It also builds navigation intents: it looks for an action named after the package plus a suffix
 * and falls back to an explicit default activity. Behaviours receive CREATE, START, RESUME and
 * DESTROY in lifecycle order, and the list is cleared after DESTROY.
 */
package com.`is`.android.views.base

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import androidx.fragment.app.Fragment
import com.calberio.core.util.CoreActivity
import com.calberio.core.util.NetworkState
import com.calberio.sdk.tools.KeyboardTools
import com.`is`.android.components.view.offline.OfflineViewContainer
import com.`is`.android.tools.NavigationTools
import com.`is`.android.tools.Tools
import com.`is`.android.views.MainCalbeRio
import de.greenrobot.event.EventBus

open class BaseActivity : CoreActivity(), NetworkChanged {
    protected var currentFragment: Fragment? = null
    private val behaviours = ArrayList<BaseActivityBehaviour>()
    protected var offlineViewContainer: OfflineViewContainer? = null

    override fun onNetworkChanged(hasConnectivity: Boolean) {
        showOfflineView(!hasConnectivity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (OfflineViewContainer.isOfflineViewEnabled()) {
            // This observer is tied to the activity lifecycle and is registered only when the
            // offline view feature is enabled.
            NetworkState.Listen(this, lifecycle).networkLiveData.observe(this) { hasConnectivity ->
                showOfflineView(!hasConnectivity)
            }
        }

        for (b in behaviours) {
            b.onActivityEvent(BaseActivityState.CREATE)
        }
    }

    override fun onStart() {
        super.onStart()
        for (b in behaviours) {
            b.onActivityEvent(BaseActivityState.START)
        }
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        // Unregistering here pairs with the registration in onStart.
        EventBus.getDefault().unregister(this)
    }

    override fun finish() {
        KeyboardTools.hideKeyboard(this)
        super.finish()
    }

    /**
     * This empty handler gives the class a method with the onEvent prefix, which EventBus looks
     * for when the activity registers.
     */
    fun onEventMainThread(whatwhat: Void) {
    }

    protected open fun showOfflineView(show: Boolean) {
        if (!OfflineViewContainer.isOfflineViewEnabled()) {
            return
        }

        // The container is created lazily, and only when it must be shown. A hide request before
        // creation does nothing because of the null-safe call.
        if (offlineViewContainer == null && show) {
            offlineViewContainer = OfflineViewContainer.Builder(this).build()
        }

        offlineViewContainer?.showOfflineBanner(show, true)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            // Only visible items are styled; hidden items keep their current look.
            if (item != null && item.isVisible) {
                Tools.configureMenuItem(this, item)
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        for (b in behaviours) {
            b.onActivityEvent(BaseActivityState.RESUME)
        }
    }

    override fun onPostResume() {
        super.onPostResume()
    }

    override fun onDestroy() {
        for (b in behaviours) {
            b.onActivityEvent(BaseActivityState.DESTROY)
        }
        // Behaviours get DESTROY first and are only then dropped, all before the platform teardown
        // runs.
        removeBehaviours()
        super.onDestroy()
    }

    protected fun removeBehaviours() {
        behaviours.clear()
    }

    open fun switchFragment(fragment: Fragment) {
        switchFragment(fragment, false)
    }

    fun switchFragment(fragment: Fragment, addToBackStack: Boolean) {
        NavigationTools.displayNewView(this, fragment, addToBackStack)
        // The fragment is recorded only after the navigation call has displayed it.
        currentFragment = fragment
    }

    protected fun showHome() {
        Tools.hideKeyboard(this)
        // The activity finishes after the home activity is launched, so this screen leaves the
        // back stack.
        resolveIntentOrDefault("MAIN", MainCalbeRio::class.java)
        finish()
    }

    @JvmOverloads
    fun <T : BaseActivity> getIntentOrDefault(suffix: String = "MAIN", defaultActivityParam: Class<T>? = null): Intent {
        val defaultActivity: Class<*> = defaultActivityParam ?: MainCalbeRio::class.java
        val manager = packageManager
        var intent = Intent(packageName + "." + suffix)

        if (intent.resolveActivity(manager) == null) {
            intent = Intent(this, defaultActivity)
        }
        // Assigning the flags replaces any others, leaving only FLAG_ACTIVITY_CLEAR_TOP.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        val i = intent
        val originIntent = getIntent()
        // Extras from the intent that launched this activity are copied over; i refers to the same
        // object as intent.
        if (originIntent != null) {
            val extras = originIntent.extras
            if (extras != null) {
                i.putExtras(extras)
            }
        }
        return intent
    }

    /**
     * Unlike getIntentOrDefault, this starts the activity directly and sets no flags or extras.
     */
    protected fun <T : BaseActivity> resolveIntentOrDefault(suffix: String, defaultActivity: Class<T>) {
        val manager = packageManager
        val intent = Intent(packageName + "." + suffix)
        if (intent.resolveActivity(manager) == null) {
            startActivity(Intent(this, defaultActivity))
        } else {
            startActivity(intent)
        }
    }
}
