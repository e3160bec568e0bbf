package com.calberio.menu.settings.developer

import com.calberio.sdktagmanager.SDKTagManager

/** Switches the debug mode of the tag adapters as the developer settings ask. */
internal fun turnOnTagAdaptersDebugObserver(
    viewModel: DeveloperSettingsViewModel,
    fragment: DeveloperSettingsFragment
): (Pair<Boolean, SDKTagManager>) -> Unit = { (enable, tagManager) ->
    tagManager.initDebug(fragment.requireContext(), enable)
}
