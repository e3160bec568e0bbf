/*
 * Registers MaaS Pro with the feature system, with no preference switch and a Koin module given by
 * class name. It also builds the feature's screens from fully qualified class names given as
 * strings, so this module needs no compile-time link to them: the configuration screen takes two
 * boolean flags, and the expense flow takes the partner ids.
 */
package com.calberio.core.feature.maaspro

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.calberio.core.util.Feature
import com.calberio.core.util.getRawFragmentWithName
import com.calberio.model.core.data.network.AppNetwork

/** MaaS Pro: the company mobility offer, configured at start with a company code. */
object MaasPro : Feature.FeatureInfo {
    override val name = "maaspro"
    override val preferenceName: String? = null
    override val koinModule = KOIN_MODULE

    const val KOIN_MODULE = "com.calberio.maaspro.koin.MaasProModule"
    /**
     * These class names are passed to getRawFragmentWithName, so a renamed or moved fragment class
     * must be changed here too.
     */
    const val CONFIGURATION_FRAGMENT = "com.calberio.maaspro.ui.ConfigurationFragment"
    const val EXPENSES_FRAGMENT = "com.calberio.maaspro.ui.expenses.ExpenseListFragment"
    const val EXPENSES_PARTNERS = "partners"

    /** The bottom sheet flow where an expense is declared for one of [partners] (their ids in [EXPENSES_PARTNERS]). */
    fun EXPENSES_FLOW(partners: List<AppNetwork.Partner>): List<Fragment> = listOf(
        getRawFragmentWithName(EXPENSES_FRAGMENT).newInstance().apply {
            // Only the partner ids travel, as a String array under EXPENSES_PARTNERS; an empty
            // list gives an empty array.
            arguments = bundleOf(EXPENSES_PARTNERS to partners.map { it.id }.toTypedArray())
        }
    )

    object ConfigurationFragment {
        const val DID_SHOW_LOGIN = "didShowLogin"
        const val FROM_SETTINGS = "fromSettings"

        // The screen reads both flags back under DID_SHOW_LOGIN and FROM_SETTINGS.
        fun newInstance(didShowLogin: Boolean, fromSettings: Boolean): Fragment =
            getRawFragmentWithName(CONFIGURATION_FRAGMENT).newInstance().apply {
                arguments = android.os.Bundle().apply {
                    putBoolean(DID_SHOW_LOGIN, didShowLogin)
                    putBoolean(FROM_SETTINGS, fromSettings)
                }
            }
    }
}
