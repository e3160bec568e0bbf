/*
 * Decides which profile fragment the menu opens. A boolean resource selects the Keycloak profile
 * screen, passing its user-info argument bundle. Otherwise the fragment class name is looked up in
 * Koin under UserProfileFragment, falling back to that class's own name.
 */
package com.calberio.menu.menu.domain

import android.app.Application
import android.content.Context
import com.calberio.core.util.Feature
import com.calberio.feature.interop.auth.UserProfileFragment
import com.calberio.menu.R
import com.calberio.model.menu.FeatureRedirector
import org.koin.android.ext.android.getKoin

class UserInformationsRedirector internal constructor() : FeatureRedirector() {

    override fun invoke(appContext: Context): FeatureTarget {
        return if (appContext.resources.getBoolean(R.bool.has_keycloak_authent)) {
            val userInfosBundle = Feature.Authentication.Main.Bundles.keycloakUserProfileUserInfos()
            FeatureTarget(
                fragment = "com.calberio.authentication.ui.keycloak.KeycloakUserProfileFragment",
                args = userInfosBundle
            )
        } else {
            // Koin is only consulted when the context is an Application. Any other context falls
            // through to UserProfileFragment's qualified name, and no arguments are passed on this
            // path.
            val fragmentName = (appContext as? Application)?.getKoin()?.get<String>(
                UserProfileFragment::class
            ) ?: UserProfileFragment::class.qualifiedName!!
            FeatureTarget(fragment = fragmentName)
        }
    }
}
