/*
 * Chooses which start-flow screen to show next: a privacy check, MaaS Pro configuration or company
 * code, onboarding, or login. Each method returns null when its screen is not needed, so a caller
 * can try them in turn. Preferences supply the persisted answers, and feature flags come from the
 * context. The object keeps one piece of state: the authentication method records whether login
 * was shown, and the configuration method reads that flag. So authentication must run before
 * configuration for the flag to reach it.
 */
package com.`is`.android.views

import android.content.Context
import android.content.SharedPreferences
import androidx.fragment.app.Fragment
import com.calberio.core.feature.PrivacyPolicy
import com.calberio.core.feature.maaspro.MaasPro
import com.calberio.core.util.Feature
import com.calberio.core.util.getFragmentWithName
import com.calberio.core.util.hasFeature
import com.calberio.log.Timber
import com.calberio.repository.core.data.token.TokenRepository
import com.`is`.android.R
import com.`is`.android.views.start.StartFlowHelper
import com.ncapdevi.fragnav.NavigationFragment
import org.koin.java.KoinJavaComponent

class StartFlowDelegateImpl(private val androidContext: Context, private val preferences: SharedPreferences) : StartFlowDelegate {

    /**
     * Set once the login screen has been shown; passed on to the MaaS Pro configuration screen.
     */
    private var didShowLogin: Boolean = false

    override suspend fun tryShowingTrackerAcceptanceScreen(): Fragment? {
        val hasPrivacyPolicyFeature = androidContext.hasFeature(PrivacyPolicy)
        // The timestamp is stored as a Long, and any non-zero value counts as already asked.
        val initialTrackersAsked = preferences.getLong("com.calberio.feature.privacypolicy.initialTrackersAsked", 0) != 0L

        val cgvuUrl = androidContext.getString(R.string.cgvu_url)
        // The terms condition applies only when the cgvu_url resource is non-empty and the
        // acceptance flag has never been stored as true.
        val cgvuNotAccepted = cgvuUrl.isNotEmpty() && !preferences.getBoolean("com.calberio.feature.privacypolicy.cgvu_accepted", false)

        // Example: with the feature on, a non-zero timestamp and terms accepted, both inner
        // conditions are false and null is returned. A zero timestamp alone is enough to return
        // the check fragment.
        return if (hasPrivacyPolicyFeature && (!initialTrackersAsked || cgvuNotAccepted)) {
            PrivacyPolicy.PrivacyCheckFragment.newInstance()
        } else null
    }

    override fun tryShowingConfiguration(): Fragment? {
        return if (androidContext.hasFeature(MaasPro)) {
            MaasPro.ConfigurationFragment.newInstance(didShowLogin, false)
        } else null
    }

    override fun tryShowingMaasProCode(): NavigationFragment? {
        if (androidContext.hasFeature(MaasPro)) {
            // The company code screen is needed only while no realm name is stored.
            if (preferences.getString("pref_realm_name",null) == null) {
                return try {
                    getFragmentWithName("com.calberio.maaspro.ui.CompanyCodeFragment").newInstance() as NavigationFragment
                } catch (e: Exception) {
                    // Lookup, instantiation or cast failures are logged and turned into null, so
                    // the screen is skipped rather than crashing the flow.
                    Timber.w(e)
                    null
                }
            }
        }
        return null
    }

    override fun tryShowingOnBoarding(): NavigationFragment? {
        if (StartFlowHelper.isFirstLaunch() && androidContext.hasFeature(Feature.OnBoarding)) {
            return try {
                getFragmentWithName("com.calberio.onboarding.ui.OnBoardingFragment").newInstance() as NavigationFragment
            } catch (e: Exception) {
                Timber.w(e)
                null
            }
        }
        return null
    }

    override suspend fun tryShowingAuthenticationScreen(): NavigationFragment? {
        val resources = androidContext.resources

        val tokenRepository: TokenRepository = KoinJavaComponent.getKoin().scopeRegistry.rootScope.get()
        val logged = tokenRepository.hasConnectedUser()

        val hasAuth = !logged && androidContext.hasFeature(Feature.Authentication)
        val shouldShowAuth = resources.getBoolean(R.bool.has_login_mandatory)

        Timber.d("logged : $logged")
        Timber.d("hasAuth : $hasAuth")
        Timber.d("shouldShowAuth : $shouldShowAuth")

        if (hasAuth && shouldShowAuth) {
            // This is set before the fragment is built, so a later call to tryShowingConfiguration
            // passes true.
            didShowLogin = true

            val loginClass = Feature.Authentication.getMainClass(androidContext)
            // The fragment is built by reflection with no try/catch, so any instantiation or cast
            // failure is passed on to the caller.
            return loginClass.java.newInstance() as NavigationFragment
        }
        return null
    }

    override fun initializeDefaultPreferences() {
        // The default is written only when the key is absent, so a value the user already chose is
        // never overwritten. commit writes it synchronously.
        if (!preferences.contains("pref_display_all_accessibilities")) {
            val editPrefs = preferences.edit()
            editPrefs.putBoolean("pref_display_all_accessibilities", true)
            editPrefs.commit()
        }
    }
}
