package com.calberio.route.ui

import kotlinx.coroutines.CoroutineScope

/** Shows the result tabs: the tab bar only when the network displays tabs and there are several. */
internal class RouteViewModelUpdateTabsDisplayedClosure2(
    private val viewModel: RouteViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        with(viewModel) {
            _displayTab.value = (appNetworkManager.network.layouts.displayTab && tabs.size > 1) to tabs
        }
    }
}
