/*
 * Describes the privacy policy feature and provides factories for its two screens, whose classes
 * are named only by string constants.
 */
package com.calberio.core.feature

import androidx.fragment.app.Fragment

import com.calberio.core.util.Feature
import com.calberio.core.util.getRawFragmentWithName

object PrivacyPolicy : Feature.FeatureInfo {
    override val name = "privacypolicy"
    override val preferenceName = null
    override val koinModule = KOIN_MODULE

    const val KOIN_MODULE = "com.calberio.feature.privacypolicy.koin.PrivacyPolicyModule"
    const val PRIVACY_CHECK_FRAGMENT = "com.calberio.feature.privacypolicy.ui.PrivacyCheckFragment"
    const val TRACKER_HOME_FRAGMENT = "com.calberio.feature.privacypolicy.ui.PrivacyHomeFragment"

    object TrackerHomeFragment {
        @Throws(IllegalAccessException::class, InstantiationException::class)
        fun newInstance(): Fragment = getRawFragmentWithName(TRACKER_HOME_FRAGMENT).newInstance() as Fragment
    }

    object PrivacyCheckFragment {
        /**
         * Both keys are prefixed with the feature's package name.
         */
        const val INITIAL_TRACKERS_ASKED = "com.calberio.feature.privacypolicy.initialTrackersAsked"
        const val CGVU_ACCEPTED = "com.calberio.feature.privacypolicy.cgvu_accepted"

        /**
         * The as Fragment cast throws ClassCastException if the named class is not a Fragment.
         */
        fun newInstance(): Fragment = getRawFragmentWithName(PRIVACY_CHECK_FRAGMENT).newInstance() as Fragment
    }
}
