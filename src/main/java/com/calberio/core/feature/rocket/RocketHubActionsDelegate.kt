package com.calberio.core.feature.rocket

import androidx.fragment.app.FragmentManager

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

/**
 * Provides custom adapter delegates for the hub
 */
interface RocketHubActionsDelegate {
    fun getCustomDelegates(fm: FragmentManager, tag: String): Array<AdapterDelegate<List<RocketHubItem>>> = emptyArray()
}
