/*
 * Shows the menu as Compose content and routes each opened entry to its destination. The view
 * model's openEntry events reach onTypedMenuItemClicked, which tracks the target's tag and then
 * either resolves the target at once or first navigates to sign-in under SIGN_IN_REQUEST.
 * resolveTarget picks the destination from whichever target field is present, checked in a fixed
 * order. openEntry and enqueueTarget are public entry points into this same flow.
 */
package com.calberio.menu.menu

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import com.calberio.core.util.Feature
import com.calberio.core.util.getStringByEnv
import com.calberio.core.util.navigateToFeatureFragment
import com.calberio.design.compose.ui.InstantTheme
import com.calberio.menu.menu.domain.availableMenuTarget
import com.calberio.menu.menu.domain.linkedFeatures
import com.calberio.model.menu.MenuIdentifier
import com.calberio.model.menu.MenuItem
import com.calberio.model.menu.MenuTarget
import com.calberio.sdk.result.observeEvent
import com.ncapdevi.fragnav.NavController
import com.ncapdevi.fragnav.NavigationFragment

/** The app's menu (the MENU item of the bottom bar): the entries of assets/json/menu.json, each opening its screen. */
class MenuFragment : NavigationFragment() {

    /**
     * Built on first access by the initializer object passed to lazy.
     */
    private val viewModel: MenuViewModel by lazy(
        MenuFragmentSpecialInlinedViewModelDefaultClosure2(this, null, MenuFragmentSpecialInlinedViewModelDefaultClosure(this), null)
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setContent {
                InstantTheme {
                    // collectAsState turns the items stream into Compose state, so the content
                    // recomposes whenever a new item list is emitted.
                    MenuFragmentSetContentClosure3(viewModel.menuVersion, this@MenuFragment, viewModel.items.collectAsState()).invoke()
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with viewLifecycleOwner, so the observation follows the view's lifecycle rather
        // than the fragment's.
        viewModel.openEntry.observeEvent(viewLifecycleOwner) { onTypedMenuItemClicked(it) }
    }

    /** Opens the entry; one that needs a signed-in user opens the sign-in first, then the entry once signed in. */
    fun onTypedMenuItemClicked(entry: MenuItem.Entry) {
        val target = entry.target
        // Tracking runs before any navigation, including when sign-in must come first.
        tagMenu(target)
        // An entry with no identifier never needs sign-in. One whose linked features include
        // Authentication needs it only while the user is not connected.
        val needsSignIn = entry.identifier?.let { Feature.Authentication in linkedFeatures(it) } == true && !viewModel.isUserConnected
        when {
            !needsSignIn -> resolveTarget(target)
            // Both sign-in paths open the Authentication screen under the same request key. They
            // differ only in the closure object given the fragment and the target, chosen by
            // whether fragmentRedirector is null.
            target.fragmentRedirector == null ->
                findNavController().navigate(Feature.Authentication.getMainClass(requireContext()), SIGN_IN_REQUEST, MenuFragmentOnTypedMenuItemClickedClosure1x1(this, target))
            else ->
                findNavController().navigate(Feature.Authentication.getMainClass(requireContext()), SIGN_IN_REQUEST, MenuFragmentOnTypedMenuItemClickedClosure2x1(this, target))
        }
    }

    /** Opens the entry [identifier] when this app can. */
    fun openEntry(identifier: MenuIdentifier) {
        // When availableMenuTarget returns null, nothing is tracked or opened.
        availableMenuTarget(identifier, viewModel.menuVersion, requireContext())?.let { onTypedMenuItemClicked(MenuItem.Entry(identifier, it)) }
    }

    /** Opens [target] once the sign-in it waits for gives its result. */
    fun enqueueTarget(builder: NavController.FragmentResultListenerBuilder, target: MenuTarget) {
        // Resolves the target whenever a result arrives. The result's content is not inspected.
        builder.onResult { resolveTarget(target) }
    }

    fun resolveTarget(target: MenuTarget) {
        val navController = findNavController()
        // The first matching case wins: the contact action, then fragment navigation, then a
        // fragment redirector, then an activity redirector. A target with none of these does
        // nothing.
        when {
            target.action == MenuTarget.Action.CONTACT -> viewModel.showContacts(requireActivity())
            target.fragmentNavigation != null -> target.fragmentNavigation.let { navController.navigate(it.fragment, it.bundle) }
            target.fragmentRedirector != null -> navController.navigateToFeatureFragment(target.fragmentRedirector)
            target.activityRedirector != null -> {
                // The redirector receives the application context and returns the activity class
                // name and extras to start.
                val activityTarget = target.activityRedirector.invoke(requireContext().applicationContext)
                viewModel.tagManager.track(MenuFragmentResolveTargetClosure)
                // Resolved by class name within this app's package. Null extras become an empty
                // Bundle.
                startActivity(Intent().setClassName(requireContext(), activityTarget.activity).putExtras(activityTarget.extras ?: Bundle()))
            }
        }
    }

    private fun tagMenu(target: MenuTarget) {
        // A target without a tag is not tracked at all.
        val tag = target.tag ?: return
        // The second argument carries the tag only when the target has tags, and null otherwise.
        viewModel.tagManager.track(tag, MenuFragmentTagMenuClosure1x1(tag, tag.takeIf { target.tags.isNotEmpty() }, target))
    }

    /** The server environment the app uses, shown under the menu; null in production. */
    fun environmentName(): String? = requireContext().getStringByEnv("DEV", "QA", "PREPROD", "").ifEmpty { null }

    /**
     * A null versionName becomes an empty string.
     */
    fun getAppVersion(context: Context): String = context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()

    private companion object {
        // Request key tying the sign-in navigation to the result that releases the waiting target.
        const val SIGN_IN_REQUEST = "menu_sign_in"
    }
}
