package com.calberio.core.util

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import com.calberio.model.menu.FeatureRedirector
import com.ncapdevi.fragnav.NavController
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.fragnavcontroller.FragNavTransactionOptions
import kotlin.reflect.KClass

/**
 * The app's optional features. Each is switched by an int field of the app's BuildConfig named after it:
 * 0 off, 1 switchable by the user (its preference holds the choice), 2 on. A feature with no field is off.
 */
object Feature {

    interface FeatureInfo {
        val name: String
        val preferenceName: String?
        val koinModule: String?
    }

    object OnBoarding : FeatureInfo {
        override val name = "onboarding"
        override val preferenceName: String? = null
        override val koinModule: String? = null
    }

    object Authentication : FeatureInfo {
        override val name = "authentication"
        override val preferenceName: String? = null
        override val koinModule: String? = null

        const val MAIN_FRAGMENT = "com.calberio.authentication.ui.AuthenticationFragment"

        fun getMainClass(context: Context): KClass<out Fragment> = getRawFragmentWithName(MAIN_FRAGMENT).kotlin

        object Main {
            object Bundles {
                /** The arguments of the Keycloak profile screen that shows the user's information. */
                fun keycloakUserProfileUserInfos(): Bundle = Bundle().apply { putString(KEYCLOAK_PROFILE_SECTION, "user_infos") }
            }
        }

        const val KEYCLOAK_PROFILE_SECTION = "keycloak_profile_section"
    }

    /** The app's own screens that features open. */
    object InstantBase {
        const val EXTRA_URL = "INTENT_HTML"
        const val EXTRA_TITLE = "INTENT_TITLE"

        /** The extras of BaseContentWebViewActivity showing the page at [url] under the title [titleRes]. */
        fun BASE_WEB_VIEW_ACTIVITY_EXTRAS(url: String, titleRes: Int): Bundle = Bundle().apply {
            putString(EXTRA_URL, url)
            putInt(EXTRA_TITLE, titleRes)
        }
    }

    /** The trip search: a departure, an arrival, a date, and the journeys between them. */
    object Route : FeatureInfo {
        override val name = "route"
        override val preferenceName: String? = "pref_route"
        override val koinModule: String? = null

        const val MAIN_FRAGMENT = "com.calberio.route.ui.RouteFragment"
    }

    /** The home with cards in a bottom sheet and the points of interest around the user, and its options. */
    object HomeAroundMe : FeatureInfo {
        override val name = "homearoundme"
        override val preferenceName: String? = "pref_homearoundme"
        override val koinModule: String? = null

        /** The home's around-me mode, opened from the home's widgets. */
        interface HomeListener {
            fun launchAroundMe()
        }

        var homeListener: HomeListener? = null

        object MapCluster : FeatureInfo {
            override val name = "homearoundme_cluster"
            override val preferenceName: String? = "pref_homearoundme_cluster"
            override val koinModule: String? = null
        }

        object ProximityV2 : FeatureInfo {
            override val name = "homearoundme_proximityv2"
            override val preferenceName: String? = "pref_homearoundme_proximityv2"
            override val koinModule: String? = null
        }

        object CardsSettings : FeatureInfo {
            override val name = "homearoundme_cardssettings"
            override val preferenceName: String? = "pref_homearoundme_cardssettings"
            override val koinModule: String? = null
        }

        object FavoritePlaces : FeatureInfo {
            override val name = "homearoundme_favoriteplaces"
            override val preferenceName: String? = "pref_homearoundme_favoriteplaces"
            override val koinModule: String? = null
        }
    }

    /** Mobility services (vehicles, car sharing, ride sharing) of partners. */
    object Maas : FeatureInfo {
        override val name = "maas"
        override val preferenceName: String? = "pref_maas"
        override val koinModule: String? = null

        /** The quote of a vehicle, a screen of the maas module (absent from this app): its arguments. */
        object Quote {
            fun kickscooter(id: String, stationId: String, operatorId: String?): Bundle =
                bundleOf("id" to id, "stationId" to stationId, "operatorId" to operatorId)
        }
    }
}

/** The int field [name] of the app's BuildConfig, or [defaultValue] when it has none. */
fun Context.getAppBuildConfigInt(name: String, defaultValue: Int): Int =
    try {
        Class.forName("$packageName.BuildConfig").getField(name).getInt(null)
    } catch (e: ReflectiveOperationException) {
        defaultValue
    }

fun Context.hasFeature(feature: Feature.FeatureInfo, defaultValue: Boolean = false): Boolean =
    when (getAppBuildConfigInt(feature.name, if (defaultValue) 2 else 0)) {
        1 -> feature.preferenceName?.let { PreferenceManager.getDefaultSharedPreferences(this).getBoolean(it, false) } ?: false
        2 -> true
        else -> false
    }

/** A fragment class of a feature, looked up by its name: the feature may not be part of this app. */
fun getRawFragmentWithName(name: String): Class<out Fragment> = Class.forName(name).asSubclass(Fragment::class.java)

/** A navigation fragment class of a feature, looked up by its name. */
fun getFragmentWithName(name: String): Class<out NavigationFragment> = Class.forName(name).asSubclass(NavigationFragment::class.java)

fun getActivityWithName(name: String): Class<out Activity> = Class.forName(name).asSubclass(Activity::class.java)

/** Opens the feature fragment that [redirector] finds. */
fun NavController.navigateToFeatureFragment(redirector: FeatureRedirector) {
    val target = redirector(activity.applicationContext)
    navigateToFeatureFragment(target.fragment, target.args)
}

fun navigateToFeatureFragment(navController: NavController, fullClassName: String) =
    navController.navigateToFeatureFragment(fullClassName)

fun NavController.navigateToFeatureFragment(
    name: String,
    bundle: Bundle? = null,
    fragmentTransactionOptions: FragNavTransactionOptions? = null
) {
    navigate(getRawFragmentWithName(name).newInstance(), bundle, fragmentTransactionOptions)
}
